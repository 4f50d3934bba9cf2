/*
 * Wraps the view tree of the me2me_set_default_account_fragment layout: a CoordinatorLayout root
 * plus 21 child views, each held in a public final field so callers read views directly instead of
 * searching by id. Control always runs inflate, then an optional addView into the parent, then
 * bind. bind looks up every required id in a fixed order and only calls the private constructor
 * once all 21 lookups succeed. An instance shares no state beyond these references and cannot
 * change after construction. A wrong root type or any missing id makes bind throw rather than
 * return a partly filled binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Callers can only get an instance from inflate or bind, because the constructor is private. Every
 * field is final, so a binding always points at the one view tree it was built from; inflating
 * again yields a new, independent binding.
 */
public final class Me2meSetDefaultAccountFragmentBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with its concrete CoordinatorLayout type, which the
     * cast in bind makes good.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout bankListFrameLayout;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final AppBarLayout fpsSettingsAppBar;

    @NonNull
    public final ImageView fpsSettingsAppBarIcon;

    @NonNull
    public final TextView fpsSettingsAppbarTitle;

    @NonNull
    public final ImageButton fpsSettingsBackButton;

    @NonNull
    public final ImageView fpsSettingsDecorator;

    @NonNull
    public final FrameLayout fpsSettingsIconFrame;

    /**
     * Typed as MotionLayout, so the view at this id must be a MotionLayout or a subclass.
     * Otherwise the checked cast that Java inserts when assigning the generic findViewById result
     * throws ClassCastException inside bind.
     */
    @NonNull
    public final MotionLayout fpsSettingsMotionLayout;

    @NonNull
    public final TextView fpsSettingsSubTitle;

    @NonNull
    public final TextView me2MeSetDefAccountFragmentAccountError;

    @NonNull
    public final TextView me2MeSetDefAccountFragmentBanksError;

    @NonNull
    public final RecyclerView me2MeSetDefAccountFragmentBanksList;

    @NonNull
    public final TextView me2MeSetDefAccountFragmentBanksTitle;

    /**
     * The same type rule applies to HideEmptyTextView: a plain TextView at this id would fail the
     * cast in bind, not return null.
     */
    @NonNull
    public final HideEmptyTextView me2MeSetDefAccountFragmentBottomInfoBlock;

    @NonNull
    public final AppCompatButton me2MeSetDefAccountFragmentButton;

    @NonNull
    public final ImageView me2MeSetDefAccountFragmentEdit;

    /**
     * AccountsControl is found by id like the standard views, so the layout must declare this
     * class or a subclass at that id for bind to succeed.
     */
    @NonNull
    public final AccountsControl me2MeSetDefAccountFragmentFragmentAccount;

    @NonNull
    public final ImageView me2MeSetDefAccountFragmentFragmentPlus;

    @NonNull
    public final HideEmptyTextView me2MeSetDefAccountFragmentTopInfoBlock;

    @NonNull
    public final ConstraintLayout me2meSetDefAccountFragmentBanksConstraintLayout;

    /**
     * Takes views that bind has already checked for null and does no checks of its own. The
     * argument order must match the call in bind exactly, because several parameters share a type
     * (TextView, ImageView, FrameLayout) and a swap would still compile.
     */
    private Me2meSetDefaultAccountFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout bankListFrameLayout, @NonNull NestedScrollView content,
            @NonNull AppBarLayout fpsSettingsAppBar, @NonNull ImageView fpsSettingsAppBarIcon,
            @NonNull TextView fpsSettingsAppbarTitle, @NonNull ImageButton fpsSettingsBackButton,
            @NonNull ImageView fpsSettingsDecorator, @NonNull FrameLayout fpsSettingsIconFrame,
            @NonNull MotionLayout fpsSettingsMotionLayout, @NonNull TextView fpsSettingsSubTitle,
            @NonNull TextView me2MeSetDefAccountFragmentAccountError,
            @NonNull TextView me2MeSetDefAccountFragmentBanksError,
            @NonNull RecyclerView me2MeSetDefAccountFragmentBanksList,
            @NonNull TextView me2MeSetDefAccountFragmentBanksTitle,
            @NonNull HideEmptyTextView me2MeSetDefAccountFragmentBottomInfoBlock,
            @NonNull AppCompatButton me2MeSetDefAccountFragmentButton,
            @NonNull ImageView me2MeSetDefAccountFragmentEdit,
            @NonNull AccountsControl me2MeSetDefAccountFragmentFragmentAccount,
            @NonNull ImageView me2MeSetDefAccountFragmentFragmentPlus,
            @NonNull HideEmptyTextView me2MeSetDefAccountFragmentTopInfoBlock,
            @NonNull ConstraintLayout me2meSetDefAccountFragmentBanksConstraintLayout) {
        this.rootView = rootView;
        this.bankListFrameLayout = bankListFrameLayout;
        this.content = content;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
        this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
        this.fpsSettingsBackButton = fpsSettingsBackButton;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.fpsSettingsIconFrame = fpsSettingsIconFrame;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.me2MeSetDefAccountFragmentAccountError = me2MeSetDefAccountFragmentAccountError;
        this.me2MeSetDefAccountFragmentBanksError = me2MeSetDefAccountFragmentBanksError;
        this.me2MeSetDefAccountFragmentBanksList = me2MeSetDefAccountFragmentBanksList;
        this.me2MeSetDefAccountFragmentBanksTitle = me2MeSetDefAccountFragmentBanksTitle;
        this.me2MeSetDefAccountFragmentBottomInfoBlock = me2MeSetDefAccountFragmentBottomInfoBlock;
        this.me2MeSetDefAccountFragmentButton = me2MeSetDefAccountFragmentButton;
        this.me2MeSetDefAccountFragmentEdit = me2MeSetDefAccountFragmentEdit;
        this.me2MeSetDefAccountFragmentFragmentAccount = me2MeSetDefAccountFragmentFragmentAccount;
        this.me2MeSetDefAccountFragmentFragmentPlus = me2MeSetDefAccountFragmentFragmentPlus;
        this.me2MeSetDefAccountFragmentTopInfoBlock = me2MeSetDefAccountFragmentTopInfoBlock;
        this.me2meSetDefAccountFragmentBanksConstraintLayout = me2meSetDefAccountFragmentBanksConstraintLayout;
    }

    /**
     * Returns the outermost view of the inflated tree. This is the view to hand to a container or
     * to return as the screen's content, not any of the child fields.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; the caller must
     * add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static Me2meSetDefaultAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static Me2meSetDefaultAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand keeps root pointing at the layout's own top view.
        // With attachToRoot true, LayoutInflater returns the parent instead, and bind would then
        // cast the parent to CoordinatorLayout. parent is still passed so its layout params are
        // generated for root.
        View root = inflater.inflate(R.layout.me2me_set_default_account_fragment, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs. If bind then throws, the tree stays added to
            // parent even though no binding is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required child id under rootView in declaration order and stops at the first
     * miss. For example, if bankList_frameLayout and content exist but fpsSettingsAppBar does not,
     * the third lookup returns null, the block is left with id equal to R.id.fpsSettingsAppBar,
     * and the exception names that id. Later ids are not checked.
     */
    @NonNull
    public static Me2meSetDefaultAccountFragmentBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it always holds the id of the view that
        // was not found; the code after the block relies on this.
        int id;
        // The labeled block lets any failed lookup jump to the single error path below with one
        // break, instead of repeating the throw for each of the 21 views.
        missingId: {
            id = R.id.bankList_frameLayout;
            FrameLayout bankListFrameLayout = rootView.findViewById(id);
            if (bankListFrameLayout == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.fpsSettingsAppBar;
            AppBarLayout fpsSettingsAppBar = rootView.findViewById(id);
            if (fpsSettingsAppBar == null) {
                break missingId;
            }

            id = R.id.fpsSettingsAppBarIcon;
            ImageView fpsSettingsAppBarIcon = rootView.findViewById(id);
            if (fpsSettingsAppBarIcon == null) {
                break missingId;
            }

            id = R.id.fpsSettingsAppbarTitle;
            TextView fpsSettingsAppbarTitle = rootView.findViewById(id);
            if (fpsSettingsAppbarTitle == null) {
                break missingId;
            }

            id = R.id.fpsSettingsBackButton;
            ImageButton fpsSettingsBackButton = rootView.findViewById(id);
            if (fpsSettingsBackButton == null) {
                break missingId;
            }

            id = R.id.fpsSettingsDecorator;
            ImageView fpsSettingsDecorator = rootView.findViewById(id);
            if (fpsSettingsDecorator == null) {
                break missingId;
            }

            id = R.id.fpsSettingsIconFrame;
            FrameLayout fpsSettingsIconFrame = rootView.findViewById(id);
            if (fpsSettingsIconFrame == null) {
                break missingId;
            }

            // findViewById searches rootView and all its descendants, so a view nested inside the
            // MotionLayout or app bar is still found from the root.
            id = R.id.fpsSettingsMotionLayout;
            MotionLayout fpsSettingsMotionLayout = rootView.findViewById(id);
            if (fpsSettingsMotionLayout == null) {
                break missingId;
            }

            id = R.id.fpsSettingsSubTitle;
            TextView fpsSettingsSubTitle = rootView.findViewById(id);
            if (fpsSettingsSubTitle == null) {
                break missingId;
            }

            // This and several IDs below come from the ru.taltavia.faktura.vitabank R class rather than
            // the multibank one; the lookup only succeeds if that constant matches the ID used in
            // the layout.
            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentAccountError;
            TextView me2MeSetDefAccountFragmentAccountError = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentAccountError == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentBanksError;
            TextView me2MeSetDefAccountFragmentBanksError = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentBanksError == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentBanksList;
            RecyclerView me2MeSetDefAccountFragmentBanksList = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentBanksList == null) {
                break missingId;
            }

            id = R.id.me2MeSetDefAccountFragmentBanksTitle;
            TextView me2MeSetDefAccountFragmentBanksTitle = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentBanksTitle == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentBottomInfoBlock;
            HideEmptyTextView me2MeSetDefAccountFragmentBottomInfoBlock = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentBottomInfoBlock == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentButton;
            AppCompatButton me2MeSetDefAccountFragmentButton = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentButton == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentEdit;
            ImageView me2MeSetDefAccountFragmentEdit = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentEdit == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentFragmentAccount;
            AccountsControl me2MeSetDefAccountFragmentFragmentAccount = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentFragmentAccount == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentFragmentPlus;
            ImageView me2MeSetDefAccountFragmentFragmentPlus = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentFragmentPlus == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.me2MeSetDefAccountFragmentTopInfoBlock;
            HideEmptyTextView me2MeSetDefAccountFragmentTopInfoBlock = rootView.findViewById(id);
            if (me2MeSetDefAccountFragmentTopInfoBlock == null) {
                break missingId;
            }

            // Last lookup; reaching the return below proves that all 21 views were present and of
            // the declared types.
            id = R.id.me2meSetDefAccountFragmentBanksConstraintLayout;
            ConstraintLayout me2meSetDefAccountFragmentBanksConstraintLayout = rootView.findViewById(id);
            if (me2meSetDefAccountFragmentBanksConstraintLayout == null) {
                break missingId;
            }

            // rootView must itself be a CoordinatorLayout; any other root type throws
            // ClassCastException here, after all child lookups have passed.
            return new Me2meSetDefaultAccountFragmentBinding((CoordinatorLayout) rootView, bankListFrameLayout,
                    content, fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle, fpsSettingsBackButton,
                    fpsSettingsDecorator, fpsSettingsIconFrame, fpsSettingsMotionLayout, fpsSettingsSubTitle,
                    me2MeSetDefAccountFragmentAccountError, me2MeSetDefAccountFragmentBanksError,
                    me2MeSetDefAccountFragmentBanksList, me2MeSetDefAccountFragmentBanksTitle,
                    me2MeSetDefAccountFragmentBottomInfoBlock, me2MeSetDefAccountFragmentButton,
                    me2MeSetDefAccountFragmentEdit, me2MeSetDefAccountFragmentFragmentAccount,
                    me2MeSetDefAccountFragmentFragmentPlus, me2MeSetDefAccountFragmentTopInfoBlock,
                    me2meSetDefAccountFragmentBanksConstraintLayout);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name for a readable message; it throws Resources.NotFoundException if
        // these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException raised at bind time, so callers never
        // receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
