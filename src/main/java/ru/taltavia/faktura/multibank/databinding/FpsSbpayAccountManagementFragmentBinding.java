/*
 * Gives typed access to eight views of fps_sbpay_account_management_fragment plus its
 * CoordinatorLayout root, among them two LinearLayout blocks and a RecyclerView. inflate creates
 * the view tree and passes it to bind. bind looks up each view by id in a fixed order and stops at
 * the first one missing. Only a complete set reaches the private constructor, so every field is
 * non-null once a binding exists.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.fps_sbpay_account_management_fragment: every view with an id is required,
 * and a missing one raises a NullPointerException naming it.
 */
public final class FpsSbpayAccountManagementFragmentBinding implements ViewBinding {
    /**
     * This is the view bind received, cast to CoordinatorLayout, not one found by id.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final AppBarLayout fpsSettingsAppBar;

    @NonNull
    public final ImageButton fpsSettingsBackButton;

    /**
     * Stored as found; the binding starts no transition.
     */
    @NonNull
    public final MotionLayout fpsSettingsMotionLayout;

    @NonNull
    public final TextView fpsSettingsSubTitle;

    /**
     * A plain LinearLayout. Whether this block or sbpayAccountManagementBlock is visible is up to
     * the code that uses the binding.
     */
    @NonNull
    public final LinearLayout noFpsSbpayAccountManagementBlock;

    /**
     * Required like every other view, even if the screen hides it.
     */
    @NonNull
    public final LinearLayout sbpayAccountManagementBlock;

    /**
     * The binding sets no adapter on this list, so the caller must supply one before it shows
     * rows.
     */
    @NonNull
    public final RecyclerView sbpayAccountsList;

    /**
     * Private: only bind builds instances, after checking all eight views for null.
     */
    private FpsSbpayAccountManagementFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull NestedScrollView content, @NonNull AppBarLayout fpsSettingsAppBar,
            @NonNull ImageButton fpsSettingsBackButton,
            @NonNull MotionLayout fpsSettingsMotionLayout, @NonNull TextView fpsSettingsSubTitle,
            @NonNull LinearLayout noFpsSbpayAccountManagementBlock,
            @NonNull LinearLayout sbpayAccountManagementBlock,
            @NonNull RecyclerView sbpayAccountsList) {
        this.rootView = rootView;
        this.content = content;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.noFpsSbpayAccountManagementBlock = noFpsSbpayAccountManagementBlock;
        this.sbpayAccountManagementBlock = sbpayAccountManagementBlock;
        this.sbpayAccountsList = sbpayAccountsList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters from the XML are dropped.
     */
    @NonNull
    public static FpsSbpayAccountManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FpsSbpayAccountManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater builds layout params from parent without attaching. The addView below
        // attaches the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.fps_sbpay_account_management_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FpsSbpayAccountManagementFragmentBinding bind(@NonNull View rootView) {
        // Always holds the id of the last lookup tried, which after a break is the missing one.
        int id;
        // Leaving this block by break means failure. Only the return inside it produces a binding.
        missingId: {
            // The search stays under rootView, so the same id content in other layouts does not
            // clash.
            id = R.id.content;
            NestedScrollView content = rootView.findViewById(id);
            if (content == null) {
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

            // findViewById casts to the local's type on assignment. A view of another class here
            // throws ClassCastException instead of being reported missing.
            id = R.id.no_fps_sbpay_account_management_block;
            LinearLayout noFpsSbpayAccountManagementBlock = rootView.findViewById(id);
            if (noFpsSbpayAccountManagementBlock == null) {
                break missingId;
            }

            id = R.id.sbpay_account_management_block;
            LinearLayout sbpayAccountManagementBlock = rootView.findViewById(id);
            if (sbpayAccountManagementBlock == null) {
                break missingId;
            }

            id = R.id.sbpay_accounts_list;
            RecyclerView sbpayAccountsList = rootView.findViewById(id);
            if (sbpayAccountsList == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed. The cast throws ClassCastException if
            // the root is not a CoordinatorLayout.
            return new FpsSbpayAccountManagementFragmentBinding((CoordinatorLayout) rootView,
                    content, fpsSettingsAppBar, fpsSettingsBackButton, fpsSettingsMotionLayout,
                    fpsSettingsSubTitle, noFpsSbpayAccountManagementBlock,
                    sbpayAccountManagementBlock, sbpayAccountsList);
        }
        // Example: if the first seven views are found and sbpay_accounts_list is absent, id still
        // holds that id. The message then ends in id/sbpay_accounts_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
