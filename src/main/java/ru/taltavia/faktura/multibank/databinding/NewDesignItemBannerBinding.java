/*
 * Binds the new_design_item_banner layout: a ConstraintLayout root with a RoundedImageView, a
 * CardView and two TextViews. Control goes inflate, then optional attach, then bind, which
 * resolves the four ids in order and throws naming the first one not found. The ids come from
 * three different generated R classes, and each lookup succeeds only if that constant equals the
 * id used in the inflated layout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;

public final class NewDesignItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final CardView sbpayBanner;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private NewDesignItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView image,
            @NonNull CardView sbpayBanner, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.sbpayBanner = sbpayBanner;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewDesignItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewDesignItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent for layout params but never attaches; attaching happens below
        // so bind receives this layout's own root.
        View root = inflater.inflate(R.layout.new_design_item_banner, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewDesignItemBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This id constant is read from the com.airbnb.lottie R class, and the view found
            // there must be a RoundedImageView or a subclass, or the assignment throws
            // ClassCastException.
            id = com.airbnb.lottie.R.id.image;
            RoundedImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // If image was found but this CardView is missing, id is R.id.sbpay_banner at the
            // break, and that name appears in the exception.
            id = R.id.sbpay_banner;
            CardView sbpayBanner = rootView.findViewById(id);
            if (sbpayBanner == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // Read from the ru.taltavia.faktura R class rather than the multibank one; the view
            // must still be a TextView.
            id = ru.taltavia.faktura.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all four lookups have passed.
            return new NewDesignItemBannerBinding((ConstraintLayout) rootView, image, sbpayBanner, text, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
