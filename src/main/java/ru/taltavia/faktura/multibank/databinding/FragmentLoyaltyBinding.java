package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Typed references to the views of fragment_loyalty, resolved once in bind(). rootView and frame
 * hold the same ConstraintLayout.
 */
public final class FragmentLoyaltyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SumTextView accumulatedBonusAmount;

    @NonNull
    public final ImageView accumulatedBonusImage;

    @NonNull
    public final ConstraintLayout accumulatedBonusView;

    @NonNull
    public final CardView accumulatedBonuses;

    @NonNull
    public final TextView accumulatedBonusesTextView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView bonusImage;

    @NonNull
    public final ConstraintLayout bonusView;

    @NonNull
    public final TextView cardType;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView dividerMuchCardBlock;

    @NonNull
    public final ConstraintLayout frame;

    @NonNull
    public final ImageView loyaltyIcon;

    @NonNull
    public final TextView loyaltyProgramTextView;

    @NonNull
    public final View productDetailTabLayoutDivider;

    @NonNull
    public final SumTextView shoppingBonusAmount;

    @NonNull
    public final CardView shoppingBonuses;

    @NonNull
    public final TextView shoppingBonusesTextView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ConstraintLayout topBlockDetail;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * @param accumulatedBonusAmount Automatically generated non-null reference to the View
     *     identified by the "accumulated_bonus_amount" ID from {@code rootView}.
     * @param accumulatedBonusImage Automatically generated non-null reference to the View
     *     identified by the "accumulated_bonus_image" ID from {@code rootView}.
     * @param accumulatedBonusView Automatically generated non-null reference to the View identified
     *     by the "accumulated_bonus_view" ID from {@code rootView}.
     * @param accumulatedBonuses Automatically generated non-null reference to the View identified
     *     by the "accumulated_bonuses" ID from {@code rootView}.
     * @param accumulatedBonusesTextView Automatically generated non-null reference to the View
     *     identified by the "accumulated_bonuses_text_view" ID from {@code rootView}.
     * @param backButton Automatically generated non-null reference to the View identified by the
     *     "back_button" ID from {@code rootView}.
     * @param bonusImage Automatically generated non-null reference to the View identified by the
     *     "bonus_image" ID from {@code rootView}.
     * @param bonusView Automatically generated non-null reference to the View identified by the
     *     "bonus_view" ID from {@code rootView}.
     * @param cardType Automatically generated non-null reference to the View identified by the
     *     "card_type" ID from {@code rootView}.
     * @param content Automatically generated non-null reference to the View identified by the
     *     "content" ID from {@code rootView}.
     * @param dividerMuchCardBlock Automatically generated non-null reference to the View identified
     *     by the "divider_much_card_block" ID from {@code rootView}.
     * @param loyaltyIcon Automatically generated non-null reference to the View identified by the
     *     "loyalty_icon" ID from {@code rootView}.
     * @param loyaltyProgramTextView Automatically generated non-null reference to the View
     *     identified by the "loyalty_program_text_view" ID from {@code rootView}.
     * @param productDetailTabLayoutDivider Automatically generated non-null reference to the View
     *     identified by the "productDetailTabLayoutDivider" ID from {@code rootView}.
     * @param shoppingBonusAmount Automatically generated non-null reference to the View identified
     *     by the "shopping_bonus_amount" ID from {@code rootView}.
     * @param shoppingBonuses Automatically generated non-null reference to the View identified by
     *     the "shopping_bonuses" ID from {@code rootView}.
     * @param shoppingBonusesTextView Automatically generated non-null reference to the View
     *     identified by the "shopping_bonuses_text_view" ID from {@code rootView}.
     * @param tabLayout Automatically generated non-null reference to the View identified by the
     *     "tabLayout" ID from {@code rootView}.
     * @param topBlockDetail Automatically generated non-null reference to the View identified by the
     *     "topBlockDetail" ID from {@code rootView}.
     * @param viewPager Automatically generated non-null reference to the View identified by the
     *     "viewPager" ID from {@code rootView}.
     */
    private FragmentLoyaltyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SumTextView accumulatedBonusAmount,
            @NonNull ImageView accumulatedBonusImage,
            @NonNull ConstraintLayout accumulatedBonusView,
            @NonNull CardView accumulatedBonuses,
            @NonNull TextView accumulatedBonusesTextView,
            @NonNull ImageButton backButton,
            @NonNull ImageView bonusImage,
            @NonNull ConstraintLayout bonusView,
            @NonNull TextView cardType,
            @NonNull LinearLayout content,
            @NonNull ImageView dividerMuchCardBlock,
            @NonNull ConstraintLayout frame,
            @NonNull ImageView loyaltyIcon,
            @NonNull TextView loyaltyProgramTextView,
            @NonNull View productDetailTabLayoutDivider,
            @NonNull SumTextView shoppingBonusAmount,
            @NonNull CardView shoppingBonuses,
            @NonNull TextView shoppingBonusesTextView,
            @NonNull TabLayout tabLayout,
            @NonNull ConstraintLayout topBlockDetail,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.accumulatedBonusAmount = accumulatedBonusAmount;
        this.accumulatedBonusImage = accumulatedBonusImage;
        this.accumulatedBonusView = accumulatedBonusView;
        this.accumulatedBonuses = accumulatedBonuses;
        this.accumulatedBonusesTextView = accumulatedBonusesTextView;
        this.backButton = backButton;
        this.bonusImage = bonusImage;
        this.bonusView = bonusView;
        this.cardType = cardType;
        this.content = content;
        this.dividerMuchCardBlock = dividerMuchCardBlock;
        this.frame = frame;
        this.loyaltyIcon = loyaltyIcon;
        this.loyaltyProgramTextView = loyaltyProgramTextView;
        this.productDetailTabLayoutDivider = productDetailTabLayoutDivider;
        this.shoppingBonusAmount = shoppingBonusAmount;
        this.shoppingBonuses = shoppingBonuses;
        this.shoppingBonusesTextView = shoppingBonusesTextView;
        this.tabLayout = tabLayout;
        this.topBlockDetail = topBlockDetail;
        this.viewPager = viewPager;
    }

    /**
     * Returns the layout's ConstraintLayout root, the same object stored in frame.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws a
     * NullPointerException.
     */
    @NonNull
    public static FragmentLoyaltyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root keeps the parent's layout params. Attaching, if
        // requested, happens next.
        View root = inflater.inflate(R.layout.fragment_loyalty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout containing all twenty-one looked-up ids. Lookups stop at
     * the first null, and its name goes into the exception.
     */
    @NonNull
    public static FragmentLoyaltyBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId:
        {
            id = R.id.accumulated_bonus_amount;
            SumTextView accumulatedBonusAmount = rootView.findViewById(id);
            if (accumulatedBonusAmount == null) {
                break missingId;
            }

            id = R.id.accumulated_bonus_image;
            ImageView accumulatedBonusImage = rootView.findViewById(id);
            if (accumulatedBonusImage == null) {
                break missingId;
            }

            id = R.id.accumulated_bonus_view;
            ConstraintLayout accumulatedBonusView = rootView.findViewById(id);
            if (accumulatedBonusView == null) {
                break missingId;
            }

            id = R.id.accumulated_bonuses;
            CardView accumulatedBonuses = rootView.findViewById(id);
            if (accumulatedBonuses == null) {
                break missingId;
            }

            id = R.id.accumulated_bonuses_text_view;
            TextView accumulatedBonusesTextView = rootView.findViewById(id);
            if (accumulatedBonusesTextView == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // This id is taken from a different R class than the other lookups, so it must resolve
            // to the id actually used in fragment_loyalty or this lookup returns null.
            id = ru.taltavia.faktura.vitabank.R.id.bonus_image;
            ImageView bonusImage = rootView.findViewById(id);
            if (bonusImage == null) {
                break missingId;
            }

            id = R.id.bonus_view;
            ConstraintLayout bonusView = rootView.findViewById(id);
            if (bonusView == null) {
                break missingId;
            }

            id = R.id.card_type;
            TextView cardType = rootView.findViewById(id);
            if (cardType == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider_much_card_block;
            ImageView dividerMuchCardBlock = rootView.findViewById(id);
            if (dividerMuchCardBlock == null) {
                break missingId;
            }

            // frame is the root itself rather than a lookup, so no null check applies. The cast
            // throws ClassCastException for any other root type.
            ConstraintLayout frame = (ConstraintLayout) rootView;

            id = R.id.loyalty_icon;
            ImageView loyaltyIcon = rootView.findViewById(id);
            if (loyaltyIcon == null) {
                break missingId;
            }

            id = R.id.loyalty_program_text_view;
            TextView loyaltyProgramTextView = rootView.findViewById(id);
            if (loyaltyProgramTextView == null) {
                break missingId;
            }

            id = R.id.productDetailTabLayoutDivider;
            // Looked up as a plain View, so any widget type with this id satisfies the check.
            View productDetailTabLayoutDivider = rootView.findViewById(id);
            if (productDetailTabLayoutDivider == null) {
                break missingId;
            }

            id = R.id.shopping_bonus_amount;
            SumTextView shoppingBonusAmount = rootView.findViewById(id);
            if (shoppingBonusAmount == null) {
                break missingId;
            }

            id = R.id.shopping_bonuses;
            CardView shoppingBonuses = rootView.findViewById(id);
            if (shoppingBonuses == null) {
                break missingId;
            }

            id = R.id.shopping_bonuses_text_view;
            TextView shoppingBonusesTextView = rootView.findViewById(id);
            if (shoppingBonusesTextView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.topBlockDetail;
            ConstraintLayout topBlockDetail = rootView.findViewById(id);
            if (topBlockDetail == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when every required view was found; the root is passed both as rootView
            // and as frame.
            return new FragmentLoyaltyBinding(
                    (ConstraintLayout) rootView,
                    accumulatedBonusAmount,
                    accumulatedBonusImage,
                    accumulatedBonusView,
                    accumulatedBonuses,
                    accumulatedBonusesTextView,
                    backButton,
                    bonusImage,
                    bonusView,
                    cardType,
                    content,
                    dividerMuchCardBlock,
                    frame,
                    loyaltyIcon,
                    loyaltyProgramTextView,
                    productDetailTabLayoutDivider,
                    shoppingBonusAmount,
                    shoppingBonuses,
                    shoppingBonusesTextView,
                    tabLayout,
                    topBlockDetail,
                    viewPager);
        }
        // id keeps the value of the lookup that failed, since each step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
