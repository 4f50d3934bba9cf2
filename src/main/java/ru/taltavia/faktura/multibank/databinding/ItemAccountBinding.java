/*
 * Binds an account list item: a FrameLayout root with the account name, account and card numbers,
 * a sum, logos, a divider, a bonus image and a ConstraintLayout named swipeableContent. bind looks
 * up all eleven children in declaration order and stops at the first one that is absent, throwing
 * with its resource name. It returns a binding only when every lookup succeeds. Several IDs come
 * from the ru.taltavia.faktura.vitabank R class and the rest from the multibank one, so the layout
 * must use names from both.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemAccountBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so the divider can be any view class; its lookup below has no cast.
     */
    @NonNull
    public final View accDivider;

    @NonNull
    public final RobotoTextView accountNumber;

    @NonNull
    public final ImageView bonusImage;

    @NonNull
    public final RobotoTextView cardDots;

    @NonNull
    public final RobotoTextView cardNumber;

    @NonNull
    public final CardView iconProductCard;

    @NonNull
    public final HideEmptyImageView logo;

    @NonNull
    public final ImageView logoCardType;

    @NonNull
    public final RobotoTextView name;

    @NonNull
    public final SumTextView sum;

    /**
     * Found by ID like every other child, so it may sit anywhere under the root, not only as a
     * direct child.
     */
    @NonNull
    public final ConstraintLayout swipeableContent;

    private ItemAccountBinding(@NonNull FrameLayout rootView, @NonNull View accDivider,
            @NonNull RobotoTextView accountNumber, @NonNull ImageView bonusImage,
            @NonNull RobotoTextView cardDots, @NonNull RobotoTextView cardNumber,
            @NonNull CardView iconProductCard, @NonNull HideEmptyImageView logo,
            @NonNull ImageView logoCardType, @NonNull RobotoTextView name, @NonNull SumTextView sum,
            @NonNull ConstraintLayout swipeableContent) {
        this.rootView = rootView;
        this.accDivider = accDivider;
        this.accountNumber = accountNumber;
        this.bonusImage = bonusImage;
        this.cardDots = cardDots;
        this.cardNumber = cardNumber;
        this.iconProductCard = iconProductCard;
        this.logo = logo;
        this.logoCardType = logoCardType;
        this.name = name;
        this.sum = sum;
        this.swipeableContent = swipeableContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the inflated FrameLayout rather than the parent, so
        // bind always receives the item root.
        View root = inflater.inflate(R.layout.item_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the error path can report which one failed.
        int id;
        // Each null check breaks out of this block to the shared throw below; falling through to
        // the return means all eleven views were found.
        missingId: {
            id = R.id.acc_divider;
            // No cast here, matching the View type of accDivider.
            View accDivider = rootView.findViewById(id);
            if (accDivider == null) {
                break missingId;
            }

            id = R.id.accountNumber;
            RobotoTextView accountNumber = (RobotoTextView) rootView.findViewById(id);
            if (accountNumber == null) {
                break missingId;
            }

            // This ID and several below come from the vitabank R class instead of the multibank R
            // imported at the top.
            id = ru.taltavia.faktura.vitabank.R.id.bonus_image;
            ImageView bonusImage = (ImageView) rootView.findViewById(id);
            if (bonusImage == null) {
                break missingId;
            }

            id = R.id.cardDots;
            RobotoTextView cardDots = (RobotoTextView) rootView.findViewById(id);
            if (cardDots == null) {
                break missingId;
            }

            id = R.id.cardNumber;
            RobotoTextView cardNumber = (RobotoTextView) rootView.findViewById(id);
            if (cardNumber == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.icon_product_card;
            CardView iconProductCard = (CardView) rootView.findViewById(id);
            if (iconProductCard == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.logo;
            // The cast requires the logo view in the layout to be a HideEmptyImageView; a plain
            // ImageView with this ID throws ClassCastException.
            HideEmptyImageView logo = (HideEmptyImageView) rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.logo_card_type;
            ImageView logoCardType = (ImageView) rootView.findViewById(id);
            if (logoCardType == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.name;
            RobotoTextView name = (RobotoTextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.sum;
            SumTextView sum = (SumTextView) rootView.findViewById(id);
            if (sum == null) {
                break missingId;
            }

            id = R.id.swipeable_content;
            // The ConstraintLayout cast applies to whatever view carries swipeable_content, so
            // changing that element's type in the layout breaks this line.
            ConstraintLayout swipeableContent = (ConstraintLayout) rootView.findViewById(id);
            if (swipeableContent == null) {
                break missingId;
            }

            // The root must be a FrameLayout; the cast happens only after all children are found.
            return new ItemAccountBinding((FrameLayout) rootView, accDivider, accountNumber,
                    bonusImage, cardDots, cardNumber, iconProductCard, logo, logoCardType, name, sum,
                    swipeableContent);
        }
        // Lookups run in declaration order, so if sum and swipeable_content are both absent, the
        // message names only sum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
