/*
 * Gives typed access to seven views of the fps_customization_fragment layout plus its
 * CoordinatorLayout root. inflate creates the view tree and bind finds each view by id once; the
 * private constructor stores them in public final fields. A single missing id stops bind before
 * any binding is built. getRoot returns the tree's top view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;

/**
 * Binding for R.layout.fps_customization_fragment: every view with an id is required, and a missing
 * one raises a NullPointerException naming it.
 */
public final class FpsCustomizationFragmentBinding implements ViewBinding {
    /**
     * This is the view handed to bind, cast to CoordinatorLayout, not a view found by id.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final NestedScrollView content;

    /**
     * findViewById casts to the field's type on assignment. A view of another class under this id
     * throws ClassCastException instead of reporting a missing view.
     */
    @NonNull
    public final AccountsControl fpsCustomizationAccount;

    /**
     * The binding attaches no listeners; click handling is left to the code that owns the binding.
     */
    @NonNull
    public final AppCompatButton fpsCustomizationButton;

    @NonNull
    public final AppBarLayout fpsSettingsAppBar;

    /**
     * Only found here. Navigation on press is wired by whoever uses the binding.
     */
    @NonNull
    public final ImageButton fpsSettingsBackButton;

    /**
     * Stored as found. The binding starts no transition and sets no progress.
     */
    @NonNull
    public final MotionLayout fpsSettingsMotionLayout;

    @NonNull
    public final TextView fpsSettingsSubTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FpsCustomizationFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull NestedScrollView content, @NonNull AccountsControl fpsCustomizationAccount,
            @NonNull AppCompatButton fpsCustomizationButton,
            @NonNull AppBarLayout fpsSettingsAppBar, @NonNull ImageButton fpsSettingsBackButton,
            @NonNull MotionLayout fpsSettingsMotionLayout, @NonNull TextView fpsSettingsSubTitle) {
        this.rootView = rootView;
        this.content = content;
        this.fpsCustomizationAccount = fpsCustomizationAccount;
        this.fpsCustomizationButton = fpsCustomizationButton;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout parameters from the XML are ignored.
     */
    @NonNull
    public static FpsCustomizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FpsCustomizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for the root. The
        // explicit addView then attaches it, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fps_customization_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FpsCustomizationFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the failure message after the block names the view
        // that was missing.
        int id;
        missingId: {
            // The search covers only the tree under rootView, so other layouts that use the id
            // content do not interfere.
            id = R.id.content;
            NestedScrollView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // Each lookup that succeeds moves on. The first null breaks out, and the lookups after
            // it are skipped.
            id = R.id.fps_customization_account;
            AccountsControl fpsCustomizationAccount = rootView.findViewById(id);
            if (fpsCustomizationAccount == null) {
                break missingId;
            }

            id = R.id.fps_customization_button;
            AppCompatButton fpsCustomizationButton = rootView.findViewById(id);
            if (fpsCustomizationButton == null) {
                break missingId;
            }

            id = R.id.fps_settings_app_bar;
            AppBarLayout fpsSettingsAppBar = rootView.findViewById(id);
            if (fpsSettingsAppBar == null) {
                break missingId;
            }

            id = R.id.fps_settings_back_button;
            ImageButton fpsSettingsBackButton = rootView.findViewById(id);
            if (fpsSettingsBackButton == null) {
                break missingId;
            }

            id = R.id.fps_settings_motion_layout;
            MotionLayout fpsSettingsMotionLayout = rootView.findViewById(id);
            if (fpsSettingsMotionLayout == null) {
                break missingId;
            }

            id = R.id.fps_settings_sub_title;
            TextView fpsSettingsSubTitle = rootView.findViewById(id);
            if (fpsSettingsSubTitle == null) {
                break missingId;
            }
            // Reached only after all seven lookups succeed. The cast fails with ClassCastException
            // if the root is not a CoordinatorLayout.
            return new FpsCustomizationFragmentBinding((CoordinatorLayout) rootView, content,
                    fpsCustomizationAccount, fpsCustomizationButton, fpsSettingsAppBar,
                    fpsSettingsBackButton, fpsSettingsMotionLayout, fpsSettingsSubTitle);
        }
        // Example: if the first four lookups succeed and fps_settings_back_button is absent, id
        // still holds that id. The message then ends in id/fps_settings_back_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
