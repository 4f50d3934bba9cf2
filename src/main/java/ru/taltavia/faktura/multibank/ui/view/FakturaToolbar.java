/*
 * Toolbar that chooses between a logo and a text title, uppercases titles in logged-in lite mode,
 * and offers static helpers that swap the drawer hamburger for an up arrow, with or without
 * animation. canShowLogo is read once from a boolean resource when the toolbar is constructed.
 * Every setTitle call clears the logo and the subtitle. For that reason, code that needs a logo or
 * a subtitle calls super directly after the title has been set.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class FakturaToolbar extends Toolbar {

    private boolean canShowLogo;

    public FakturaToolbar(Context context) {
        super(context);
        canShowLogo = isCanShowLogo();
    }

    public FakturaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        canShowLogo = isCanShowLogo();
    }

    public FakturaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        canShowLogo = isCanShowLogo();
    }

    /**
     * Logos are allowed only when the has_lite_mode boolean resource is true.
     */
    private boolean isCanShowLogo() {
        return getResources().getBoolean(R.bool.has_lite_mode);
    }

    /**
     * The order matters: setTitle clears the subtitle, so the subtitle is applied afterwards,
     * through super.
     */
    public void setTitles(CharSequence title, CharSequence subtitle) {
        setTitle(title);
        super.setSubtitle(subtitle);
    }

    /**
     * A non-null logo is shown only when logos are allowed, and it is optionally replaced by
     * menu_header_logo_toolbar. In every other case the title falls back to R.string.empty. Either
     * way the subtitle ends up null.
     */
    public void setAppName(Drawable logo) {
        if (logo != null && canShowLogo) {
            if (getResources().getBoolean(R.bool.is_different_logo_in_toolbar)) {
                logo = getResources().getDrawable(R.drawable.menu_header_logo_toolbar);
            }
            setLogo(logo);
            // super is used because the overridden setTitle would clear the logo that was just
            // set.
            super.setTitle(null);
        } else {
            super.setTitle(R.string.empty);
        }
        super.setSubtitle(null);
    }

    @Override
    public void setTitle(int title) {
        setTitle(getContext().getString(title));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Setting any title removes the logo and the subtitle, so setAppName's logo never survives
        // a later title.
        setLogo(null);
        super.setSubtitle(null);
        boolean setTitle = true;
        if (FakturaApp.isLiteMode()) {
            BaseActivity currentBaseActivity = FakturaApp.getInstance().getCurrentBaseActivity();
            // In lite mode the current activity is cast to MainActivity, which makes that activity
            // type a precondition. A null title skips uppercasing and goes to the plain path.
            if (currentBaseActivity != null && ((MainActivity)currentBaseActivity).loggedAndLiteMode() && title != null) {
                super.setTitle(title.toString().toUpperCase());
                setTitle = false;
            }
        }
        if (setTitle) {
            super.setTitle(title);
        }
    }

    /**
     * This is the non-animated switch. If the menu is hidden or the indicator is disabled, the
     * hamburger is turned off, and the up arrow shows only when the indicator is disabled. For
     * example, hidden=true and enabled=true gives neither icon. Otherwise only the hamburger is
     * shown.
     */
    public static void changeMenuIcon(final boolean isHideDrawerMenu, final boolean drawerIndicatorEnabled, final ActionBarDrawerToggle drawerToggle, final ActionBar actionBar) {
        if (isHideDrawerMenu || !drawerIndicatorEnabled) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(!drawerIndicatorEnabled);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    /**
     * drawerIndicatorEnabled is the target state. Moving to the hamburger animates the slide
     * offset from 1 to 0, and moving away from it animates from 0 to 1. The values are fed to the
     * toggle through onDrawerSlide with a null drawer view.
     */
    public static void animateMenuIcon(final boolean isHideDrawerMenu, final boolean drawerIndicatorEnabled, final ActionBarDrawerToggle drawerToggle, final ActionBar actionBar) {
        if (isHideDrawerMenu) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(!drawerIndicatorEnabled);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(
                drawerIndicatorEnabled ? 1 : 0,
                drawerIndicatorEnabled ? 0 : 1);
        animator.addUpdateListener(animation -> {
            drawerToggle.onDrawerSlide(null, (float) animation.getAnimatedValue());
        });
        // When the hamburger returns it is enabled before the animation, so its morph is visible.
        // When it is leaving, the switch to the explicit back arrow waits until the animation
        // ends.
        if (drawerIndicatorEnabled) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_white_arrow_back);
                }
            });
        }
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(AnimUtils.MEDIUM_DURATION);
        animator.start();
    }

}
