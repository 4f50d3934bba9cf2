/*
 * Binds the views of item_loyalty_action to final fields, with the LinearLayout root itself
 * serving as the action block. inflate builds the layout and passes its root to bind. bind casts
 * the root first, then looks up seven ids in order and creates the binding only if all are
 * present; otherwise it throws for the first absent one. Fields are assigned once in the private
 * constructor and never changed.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

/**
 * Binding for R.layout.item_loyalty_action: every view with an id is required, and a missing one
 * raises a NullPointerException naming it.
 */
public final class ItemLoyaltyActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, because bind takes it from the root instead of
     * looking it up by id; changes made through either reference affect one view.
     */
    @NonNull
    public final LinearLayout actionBlock;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final PfmImageView activateIcon;

    @NonNull
    public final ImageView icVector;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CardView iconCardView;

    @NonNull
    public final FrameLayout iconCardViewBackground;

    @NonNull
    public final TextView textTitle;

    /**
     * Called only from bind; actionBlock and rootView receive the same instance.
     */
    private ItemLoyaltyActionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout actionBlock, @NonNull TextView actionText,
            @NonNull PfmImageView activateIcon, @NonNull ImageView icVector,
            @NonNull ImageView icon, @NonNull CardView iconCardView,
            @NonNull FrameLayout iconCardViewBackground, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.actionBlock = actionBlock;
        this.actionText = actionText;
        this.activateIcon = activateIcon;
        this.icVector = icVector;
        this.icon = icon;
        this.iconCardView = iconCardView;
        this.iconCardViewBackground = iconCardViewBackground;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoyaltyActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses the parent only for the root's layout parameters, then attaches by hand.
     * attachToParent true with a null parent throws a NullPointerException at addView.
     */
    @NonNull
    public static ItemLoyaltyActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_loyalty_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoyaltyActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The action block gets no lookup or null check, because the root itself is used. This
            // cast runs before any id check, so a root that is not a LinearLayout throws a
            // ClassCastException before any missing-id error can be reported.
            LinearLayout actionBlock = (LinearLayout) rootView;
            // From here the seven lookups run in order from action_text to text_title. A break
            // leaves id on the failing one, so if icon is missing the message names icon even when
            // text_title is also absent.
            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.activate_icon;
            PfmImageView activateIcon = rootView.findViewById(id);
            if (activateIcon == null) {
                break missingId;
            }

            id = R.id.ic_vector;
            ImageView icVector = rootView.findViewById(id);
            if (icVector == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_card_view;
            CardView iconCardView = rootView.findViewById(id);
            if (iconCardView == null) {
                break missingId;
            }

            id = R.id.icon_card_view_background;
            FrameLayout iconCardViewBackground = rootView.findViewById(id);
            if (iconCardViewBackground == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }
            // The root is cast again here, and the earlier cast has already ensured this one
            // succeeds.
            return new ItemLoyaltyActionBinding((LinearLayout) rootView, actionBlock, actionText,
                    activateIcon, icVector, icon, iconCardView, iconCardViewBackground, textTitle);
        }
        // The message uses the id's name in package:id/entry form, resolved through the root's
        // Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
