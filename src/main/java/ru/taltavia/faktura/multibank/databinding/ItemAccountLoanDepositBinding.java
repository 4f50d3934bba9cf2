/*
 * Binds a list item with a ConstraintLayout root holding text views for the next date, next
 * payment and status, a SumTextView at the top right, logos, a status image, a spacer view and a
 * nested bonus block. bind resolves eleven IDs in order. The bonus block is bound through
 * BlockBonusBinding.bind as soon as its container is found, before the remaining lookups run. An
 * absent ID ends the search and throws with that ID's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemAccountLoanDepositBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view; its root is whatever view carries R.id.block_bonus in
     * this layout.
     */
    @NonNull
    public final BlockBonusBinding blockBonus;

    @NonNull
    public final ImageView cardStatusImage;

    @NonNull
    public final CardView iconProductCard;

    @NonNull
    public final TextView itemSingleNextDate;

    @NonNull
    public final TextView itemSingleNextPayment;

    @NonNull
    public final TextView itemSingleStatusProductText;

    @NonNull
    public final TextView leftTop;

    @NonNull
    public final HideEmptyImageView logo;

    @NonNull
    public final ImageView logoCardType;

    /**
     * Kept as plain View, so the layout may use any view class for this element.
     */
    @NonNull
    public final View marginLogoBottom;

    @NonNull
    public final SumTextView rightTop;

    private ItemAccountLoanDepositBinding(@NonNull ConstraintLayout rootView,
            @NonNull BlockBonusBinding blockBonus, @NonNull ImageView cardStatusImage,
            @NonNull CardView iconProductCard, @NonNull TextView itemSingleNextDate,
            @NonNull TextView itemSingleNextPayment,
            @NonNull TextView itemSingleStatusProductText, @NonNull TextView leftTop,
            @NonNull HideEmptyImageView logo, @NonNull ImageView logoCardType,
            @NonNull View marginLogoBottom, @NonNull SumTextView rightTop) {
        this.rootView = rootView;
        this.blockBonus = blockBonus;
        this.cardStatusImage = cardStatusImage;
        this.iconProductCard = iconProductCard;
        this.itemSingleNextDate = itemSingleNextDate;
        this.itemSingleNextPayment = itemSingleNextPayment;
        this.itemSingleStatusProductText = itemSingleStatusProductText;
        this.leftTop = leftTop;
        this.logo = logo;
        this.logoCardType = logoCardType;
        this.marginLogoBottom = marginLogoBottom;
        this.rightTop = rightTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountLoanDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountLoanDepositBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflated ConstraintLayout is returned directly, which bind then casts as
        // the root.
        View root = inflater.inflate(R.layout.item_account_loan_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountLoanDepositBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the shared error path can name the missing view.
        int id;
        missingId: {
            id = R.id.block_bonus;
            // Fetched as plain View because it is handed on to BlockBonusBinding.bind, not cast
            // here.
            View blockBonus = rootView.findViewById(id);
            if (blockBonus == null) {
                break missingId;
            }
            // Runs before the remaining lookups. An exception from BlockBonusBinding.bind
            // propagates out of this method as is and never reaches the missing-ID message below.
            BlockBonusBinding blockBonusBinding = BlockBonusBinding.bind(blockBonus);

            id = R.id.card_status_image;
            ImageView cardStatusImage = (ImageView) rootView.findViewById(id);
            if (cardStatusImage == null) {
                break missingId;
            }

            // IDs from the vitabank R class are mixed with the multibank ones, so both sets must
            // be present in the layout.
            id = ru.taltavia.faktura.vitabank.R.id.icon_product_card;
            CardView iconProductCard = (CardView) rootView.findViewById(id);
            if (iconProductCard == null) {
                break missingId;
            }

            id = R.id.item_single_next_date;
            TextView itemSingleNextDate = (TextView) rootView.findViewById(id);
            if (itemSingleNextDate == null) {
                break missingId;
            }

            id = R.id.item_single_next_payment;
            TextView itemSingleNextPayment = (TextView) rootView.findViewById(id);
            if (itemSingleNextPayment == null) {
                break missingId;
            }

            id = R.id.item_single_status_product_text;
            TextView itemSingleStatusProductText = (TextView) rootView.findViewById(id);
            if (itemSingleStatusProductText == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.left_top;
            TextView leftTop = (TextView) rootView.findViewById(id);
            if (leftTop == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.logo;
            // The cast requires the logo in this layout to be a HideEmptyImageView, as in the
            // account item.
            HideEmptyImageView logo = (HideEmptyImageView) rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.logo_card_type;
            ImageView logoCardType = (ImageView) rootView.findViewById(id);
            if (logoCardType == null) {
                break missingId;
            }

            id = R.id.margin_logo_bottom;
            View marginLogoBottom = rootView.findViewById(id);
            if (marginLogoBottom == null) {
                break missingId;
            }

            id = R.id.right_top;
            // right_top must be a SumTextView, while the matching left_top above only needs to be
            // a TextView.
            SumTextView rightTop = (SumTextView) rootView.findViewById(id);
            if (rightTop == null) {
                break missingId;
            }

            // The ConstraintLayout cast on the root runs only after all eleven lookups succeed.
            return new ItemAccountLoanDepositBinding((ConstraintLayout) rootView, blockBonusBinding,
                    cardStatusImage, iconProductCard, itemSingleNextDate, itemSingleNextPayment,
                    itemSingleStatusProductText, leftTop, logo, logoCardType, marginLogoBottom,
                    rightTop);
        }
        // Only the first absent ID is reported. For example, with both card_status_image and
        // right_top absent, the message names card_status_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
