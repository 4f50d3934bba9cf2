/*
 * Binds the fragment_more_security layout, whose ConstraintLayout root holds an image view and a
 * title view. inflate builds the tree and bind finds both children by id, throwing a
 * NullPointerException that names the first one not found. Only bind creates instances, so both
 * fields are always non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMoreSecurityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView moreSecurityFragmentImage;

    @NonNull
    public final TextView moreSecurityFragmentTitle;

    /**
     * Private, so its arguments have always been null-checked by bind first.
     */
    private FragmentMoreSecurityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView moreSecurityFragmentImage, @NonNull TextView moreSecurityFragmentTitle) {
        this.rootView = rootView;
        this.moreSecurityFragmentImage = moreSecurityFragmentImage;
        this.moreSecurityFragmentTitle = moreSecurityFragmentTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoreSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the layout root comes back for bind. A true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_more_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreSecurityBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing id is still known after the break.
        int id;
        missingId: {
            id = R.id.moreSecurityFragmentImage;
            ImageView moreSecurityFragmentImage = rootView.findViewById(id);
            if (moreSecurityFragmentImage == null) {
                break missingId;
            }

            // Example: if the image lookup succeeds but this title view is missing, the break
            // leaves id equal to R.id.moreSecurityFragmentTitle, and the message ends with
            // package:id/moreSecurityFragmentTitle.
            id = R.id.moreSecurityFragmentTitle;
            TextView moreSecurityFragmentTitle = rootView.findViewById(id);
            if (moreSecurityFragmentTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // both children were found.
            return new FragmentMoreSecurityBinding((ConstraintLayout) rootView, moreSecurityFragmentImage,
                    moreSecurityFragmentTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
