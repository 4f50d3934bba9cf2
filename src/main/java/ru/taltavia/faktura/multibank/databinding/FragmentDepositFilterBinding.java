/*
 * Wraps the views of the deposit filter screen as named fields, so callers avoid repeated lookups.
 * Control runs from either inflate overload through bind to the private constructor. bind finds
 * each required view under the root in a fixed order. It stops at the first one that is absent and
 * throws a NullPointerException naming that view's resource. The object holds only the view
 * references it was built with and shares no other state, so one instance belongs to one inflated
 * view tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentDepositFilterBinding implements ViewBinding {
    /**
     * Root handed back by getRoot. bind casts the view it receives to CoordinatorLayout only after
     * every lookup has succeeded, so a root of another type fails with a ClassCastException, not
     * with the missing-view error.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field is final, and bind only sets it after its lookup returned non-null, so
     * callers may use any field without a null check.
     */
    @NonNull
    public final CardView allOffersCardView;

    @NonNull
    public final TextboxControl amount;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final CheckboxControl capitalizationOnAccount;

    @NonNull
    public final CheckboxControl capitalizationOnDeposit;

    @NonNull
    public final ComboboxControl capitalizationPeriod;

    @NonNull
    public final ImageView cardPay;

    @NonNull
    public final ChipGroup chipGroupPeriod;

    @NonNull
    public final ComboboxControl chooseFilial;

    @NonNull
    public final ConstraintLayout constrOpenNewProduct;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final RecyclerView currenciesList;

    @NonNull
    public final ImageView decoratorPay;

    @NonNull
    public final ImageView iconCardPay;

    @NonNull
    public final ImageView imageNewProduct;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ImageButton payBackButton;

    @NonNull
    public final FrameLayout payCardFrame;

    @NonNull
    public final CheckboxControl prolongation;

    @NonNull
    public final CheckboxControl reinforcement;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView titlePay;

    @NonNull
    public final CheckboxControl withdraw;

    /**
     * Reached only from bind, after all lookups succeeded. It stores the references as given and
     * does no checks of its own.
     */
    private FragmentDepositFilterBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CardView allOffersCardView, @NonNull TextboxControl amount,
            @NonNull AppBarLayout appBar, @NonNull AppCompatButton btn,
            @NonNull CheckboxControl capitalizationOnAccount,
            @NonNull CheckboxControl capitalizationOnDeposit,
            @NonNull ComboboxControl capitalizationPeriod, @NonNull ImageView cardPay,
            @NonNull ChipGroup chipGroupPeriod, @NonNull ComboboxControl chooseFilial,
            @NonNull ConstraintLayout constrOpenNewProduct, @NonNull NestedScrollView content,
            @NonNull RecyclerView currenciesList, @NonNull ImageView decoratorPay,
            @NonNull ImageView iconCardPay, @NonNull ImageView imageNewProduct,
            @NonNull MotionLayout motionLayout, @NonNull ImageButton payBackButton,
            @NonNull FrameLayout payCardFrame, @NonNull CheckboxControl prolongation,
            @NonNull CheckboxControl reinforcement, @NonNull HorizontalScrollView scrollView,
            @NonNull TextView titlePay, @NonNull CheckboxControl withdraw) {
        this.rootView = rootView;
        this.allOffersCardView = allOffersCardView;
        this.amount = amount;
        this.appBar = appBar;
        this.btn = btn;
        this.capitalizationOnAccount = capitalizationOnAccount;
        this.capitalizationOnDeposit = capitalizationOnDeposit;
        this.capitalizationPeriod = capitalizationPeriod;
        this.cardPay = cardPay;
        this.chipGroupPeriod = chipGroupPeriod;
        this.chooseFilial = chooseFilial;
        this.constrOpenNewProduct = constrOpenNewProduct;
        this.content = content;
        this.currenciesList = currenciesList;
        this.decoratorPay = decoratorPay;
        this.iconCardPay = iconCardPay;
        this.imageNewProduct = imageNewProduct;
        this.motionLayout = motionLayout;
        this.payBackButton = payBackButton;
        this.payCardFrame = payCardFrame;
        this.prolongation = prolongation;
        this.reinforcement = reinforcement;
        this.scrollView = scrollView;
        this.titlePay = titlePay;
        this.withdraw = withdraw;
    }

    /**
     * Returns the same view object passed to bind, which for the inflate paths is the freshly
     * inflated layout root.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so layout
     * attributes set on the XML root are not applied until the view is added somewhere.
     */
    @NonNull
    public static FragmentDepositFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null; otherwise parent.addView throws a
     * NullPointerException after inflation has already happened.
     */
    @NonNull
    public static FragmentDepositFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create fitting layout params for the root, while false
        // keeps it detached so attaching stays under this method's control.
        View root = inflater.inflate(R.layout.fragment_deposit_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so a missing view throws while the root is
        // already attached to parent.
        return bind(root);
    }

    /**
     * Views are found in a fixed order, and the first absent one ends the search. For example, if
     * amount resolves but appBar does not, no later lookup runs.
     */
    @NonNull
    public static FragmentDepositFilterBinding bind(@NonNull View rootView) {
        // Holds the resource ID of the most recent lookup, so after a break it identifies exactly
        // the view that was not found.
        int id;
        // Any break leaves this block, skips the return and falls through to the throw below.
        // Reaching the end of the block normally is impossible because it ends in return.
        missingId:
        {
            id = R.id.all_offers_card_view;
            // findViewById searches rootView and its descendants. Assigning to a typed local casts
            // the result, so a view with the right ID but the wrong class throws
            // ClassCastException instead of the missing-view error.
            CardView allOffersCardView = rootView.findViewById(id);
            if (allOffersCardView == null) {
                break missingId;
            }

            id = R.id.amount;
            TextboxControl amount = rootView.findViewById(id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // This ID comes from the ru.taltavia.faktura.vitabank R class, not the multibank one
            // imported above; the view in the layout must carry that resource ID or the lookup
            // fails.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.capitalization_on_account;
            CheckboxControl capitalizationOnAccount = rootView.findViewById(id);
            if (capitalizationOnAccount == null) {
                break missingId;
            }

            id = R.id.capitalization_on_deposit;
            CheckboxControl capitalizationOnDeposit = rootView.findViewById(id);
            if (capitalizationOnDeposit == null) {
                break missingId;
            }

            id = R.id.capitalization_period;
            ComboboxControl capitalizationPeriod = rootView.findViewById(id);
            if (capitalizationPeriod == null) {
                break missingId;
            }

            id = R.id.card_pay;
            ImageView cardPay = rootView.findViewById(id);
            if (cardPay == null) {
                break missingId;
            }

            id = R.id.chip_group_period;
            ChipGroup chipGroupPeriod = rootView.findViewById(id);
            if (chipGroupPeriod == null) {
                break missingId;
            }

            id = R.id.choose_filial;
            ComboboxControl chooseFilial = rootView.findViewById(id);
            if (chooseFilial == null) {
                break missingId;
            }

            id = R.id.constr_open_new_product;
            ConstraintLayout constrOpenNewProduct = rootView.findViewById(id);
            if (constrOpenNewProduct == null) {
                break missingId;
            }

            id = R.id.content;
            NestedScrollView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.currencies_list;
            RecyclerView currenciesList = rootView.findViewById(id);
            if (currenciesList == null) {
                break missingId;
            }

            id = R.id.decorator_pay;
            ImageView decoratorPay = rootView.findViewById(id);
            if (decoratorPay == null) {
                break missingId;
            }

            // Like btn, this ID is taken from the vitabank R class, and the layout's view must
            // carry that ID.
            id = ru.taltavia.faktura.vitabank.R.id.icon_card_pay;
            ImageView iconCardPay = rootView.findViewById(id);
            if (iconCardPay == null) {
                break missingId;
            }

            id = R.id.image_new_product;
            ImageView imageNewProduct = rootView.findViewById(id);
            if (imageNewProduct == null) {
                break missingId;
            }

            id = R.id.motion_layout;
            MotionLayout motionLayout = rootView.findViewById(id);
            if (motionLayout == null) {
                break missingId;
            }

            // Also resolved through the vitabank R class, as are btn, icon_card_pay and title_pay.
            id = ru.taltavia.faktura.vitabank.R.id.payBackButton;
            ImageButton payBackButton = rootView.findViewById(id);
            if (payBackButton == null) {
                break missingId;
            }

            id = R.id.pay_card_frame;
            FrameLayout payCardFrame = rootView.findViewById(id);
            if (payCardFrame == null) {
                break missingId;
            }

            id = R.id.prolongation;
            CheckboxControl prolongation = rootView.findViewById(id);
            if (prolongation == null) {
                break missingId;
            }

            id = R.id.reinforcement;
            CheckboxControl reinforcement = rootView.findViewById(id);
            if (reinforcement == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            HorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.title_pay;
            TextView titlePay = rootView.findViewById(id);
            if (titlePay == null) {
                break missingId;
            }

            id = R.id.withdraw;
            CheckboxControl withdraw = rootView.findViewById(id);
            if (withdraw == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list. Many parameters share a
            // type, such as the five CheckboxControl views, so a swap would still compile but bind
            // the wrong views.
            return new FragmentDepositFilterBinding((CoordinatorLayout) rootView, allOffersCardView,
                    amount, appBar, btn, capitalizationOnAccount, capitalizationOnDeposit,
                    capitalizationPeriod, cardPay, chipGroupPeriod, chooseFilial,
                    constrOpenNewProduct, content, currenciesList, decoratorPay, iconCardPay,
                    imageNewProduct, motionLayout, payBackButton, payCardFrame, prolongation,
                    reinforcement, scrollView, titlePay, withdraw);
        }
        // getResourceName gives the full name in the form package:id/entry, for example ending in
        // id/withdraw when the last lookup fails. It throws Resources.NotFoundException if the ID
        // is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is used, so callers that catch only other exception types will
        // not intercept a layout mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
