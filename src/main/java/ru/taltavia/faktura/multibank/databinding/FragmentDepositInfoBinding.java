/*
 * Wraps the deposit info screen's views, which are an app bar, a back button, a tab layout, a
 * title, a toolbar and a ViewPager. Either inflate overload leads to bind, which resolves all six
 * views by ID in order, then hands them with the LinearLayout root to the private constructor. The
 * first view not found stops binding with a NullPointerException naming its resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

public final class FragmentDepositInfoBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts to LinearLayout only after all six lookups succeed, so
     * a different root type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarDepositInfo;

    @NonNull
    public final ImageButton backButtonDepositInfo;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final CustomTabLayout tabLayoutDepositInfo;

    @NonNull
    public final TextView titleTextViewDepositInfo;

    @NonNull
    public final Toolbar toolbarDepositInfo;

    private FragmentDepositInfoBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarDepositInfo,
            @NonNull ImageButton backButtonDepositInfo, @NonNull ViewPager pager,
            @NonNull CustomTabLayout tabLayoutDepositInfo,
            @NonNull TextView titleTextViewDepositInfo, @NonNull Toolbar toolbarDepositInfo) {
        this.rootView = rootView;
        this.appBarDepositInfo = appBarDepositInfo;
        this.backButtonDepositInfo = backButtonDepositInfo;
        this.pager = pager;
        this.tabLayoutDepositInfo = tabLayoutDepositInfo;
        this.titleTextViewDepositInfo = titleTextViewDepositInfo;
        this.toolbarDepositInfo = toolbarDepositInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws after inflation.
     */
    @NonNull
    public static FragmentDepositInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent without attaching it
        // yet. Attaching is then done separately below, before binding.
        View root = inflater.inflate(R.layout.fragment_deposit_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view found under the right ID but of another class causes a ClassCastException at its
     * assignment rather than the missing-view error.
     */
    @NonNull
    public static FragmentDepositInfoBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the return and lands on the throw, with id still set to the
        // ID that failed.
        missingId:
        {
            id = R.id.appBar_deposit_info;
            AppBarLayout appBarDepositInfo = rootView.findViewById(id);
            if (appBarDepositInfo == null) {
                break missingId;
            }

            id = R.id.back_button_deposit_info;
            ImageButton backButtonDepositInfo = rootView.findViewById(id);
            if (backButtonDepositInfo == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabLayout_deposit_info;
            // CustomTabLayout is an app view class, so the layout element with this ID must be
            // that class or a subclass for the cast to succeed.
            CustomTabLayout tabLayoutDepositInfo = rootView.findViewById(id);
            if (tabLayoutDepositInfo == null) {
                break missingId;
            }

            id = R.id.title_textView_deposit_info;
            TextView titleTextViewDepositInfo = rootView.findViewById(id);
            if (titleTextViewDepositInfo == null) {
                break missingId;
            }

            id = R.id.toolbar_deposit_info;
            Toolbar toolbarDepositInfo = rootView.findViewById(id);
            if (toolbarDepositInfo == null) {
                break missingId;
            }

            return new FragmentDepositInfoBinding((LinearLayout) rootView, appBarDepositInfo,
                    backButtonDepositInfo, pager, tabLayoutDepositInfo, titleTextViewDepositInfo,
                    toolbarDepositInfo);
        }
        // Turns the failing ID into a full package:id/entry name, for example ending in id/pager
        // when the ViewPager is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
