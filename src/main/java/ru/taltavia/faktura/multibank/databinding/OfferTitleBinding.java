/*
 * Binds the offer_title layout: a RelativeLayout root with two HideEmptyTextView children, info
 * and title. inflate optionally attaches the view to parent and then calls bind. bind looks up
 * info first and title second, and throws naming the first id that is not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class OfferTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HideEmptyTextView info;

    @NonNull
    public final HideEmptyTextView title;

    private OfferTitleBinding(@NonNull RelativeLayout rootView, @NonNull HideEmptyTextView info,
            @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.info = info;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; the view is attached below so bind receives this
        // layout's root.
        View root = inflater.inflate(R.layout.offer_title, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferTitleBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up: if info is present but title is absent, id is
        // the title id at the break and the message names it.
        int id;
        missingId: {
            id = R.id.info;
            HideEmptyTextView info = rootView.findViewById(id);
            if (info == null) {
                break missingId;
            }

            // Read from the ru.taltavia.faktura R class rather than the multibank one; the view
            // found must be a HideEmptyTextView, or the assignment throws ClassCastException.
            id = ru.taltavia.faktura.R.id.title;
            HideEmptyTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, even when both
            // children were found.
            return new OfferTitleBinding((RelativeLayout) rootView, info, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
