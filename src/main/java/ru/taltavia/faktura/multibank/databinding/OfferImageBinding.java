/*
 * Binds the offer_image layout, whose root is a single RoundedImageView with no children to look
 * up. inflate optionally attaches the view to parent and then calls bind, which only null-checks
 * and casts the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;

public final class OfferImageBinding implements ViewBinding {
    @NonNull
    private final RoundedImageView rootView;

    private OfferImageBinding(@NonNull RoundedImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RoundedImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent gives layout params only; attaching separately keeps root as the image view
        // rather than the parent.
        View root = inflater.inflate(R.layout.offer_image, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferImageBinding bind(@NonNull View rootView) {
        // A null rootView is rejected with the message "rootView" before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a RoundedImageView or a subclass; any other view type throws
        // ClassCastException here.
        return new OfferImageBinding((RoundedImageView) rootView);
    }
}
