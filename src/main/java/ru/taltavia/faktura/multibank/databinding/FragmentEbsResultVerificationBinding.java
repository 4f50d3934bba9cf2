/*
 * Binds the six views of the fragment_ebs_result_verification layout, under a ConstraintLayout
 * root, to typed final fields. The inflate overloads build the tree and hand its root to bind.
 * bind checks each id in turn and either returns a complete binding or throws, naming the first id
 * it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentEbsResultVerificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so only TextView methods are available on it without a cast;
     * ebsResultCloseButton below is likewise an ImageView.
     */
    @NonNull
    public final TextView ebsDeniedButton;

    @NonNull
    public final AppCompatButton ebsResultActionButton;

    @NonNull
    public final ImageView ebsResultCloseButton;

    @NonNull
    public final ImageView ebsResultIcon;

    @NonNull
    public final TextView ebsResultMessage;

    @NonNull
    public final TextView ebsResultTitle;

    /**
     * Only bind calls this, after every view has been found non-null.
     */
    private FragmentEbsResultVerificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView ebsDeniedButton, @NonNull AppCompatButton ebsResultActionButton,
            @NonNull ImageView ebsResultCloseButton, @NonNull ImageView ebsResultIcon,
            @NonNull TextView ebsResultMessage, @NonNull TextView ebsResultTitle) {
        this.rootView = rootView;
        this.ebsDeniedButton = ebsDeniedButton;
        this.ebsResultActionButton = ebsResultActionButton;
        this.ebsResultCloseButton = ebsResultCloseButton;
        this.ebsResultIcon = ebsResultIcon;
        this.ebsResultMessage = ebsResultMessage;
        this.ebsResultTitle = ebsResultTitle;
    }

    /**
     * Gives the root as a ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEbsResultVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEbsResultVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to the flag below.
        View root = inflater.inflate(R.layout.fragment_ebs_result_verification, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEbsResultVerificationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by id.
        int id;
        // Each null result breaks out of this block to the throw, with id naming the view that was
        // not found.
        missingId: {
            id = R.id.ebsDeniedButton;
            TextView ebsDeniedButton = rootView.findViewById(id);
            if (ebsDeniedButton == null) {
                break missingId;
            }

            id = R.id.ebsResultActionButton;
            AppCompatButton ebsResultActionButton = rootView.findViewById(id);
            if (ebsResultActionButton == null) {
                break missingId;
            }

            id = R.id.ebsResultCloseButton;
            ImageView ebsResultCloseButton = rootView.findViewById(id);
            if (ebsResultCloseButton == null) {
                break missingId;
            }

            id = R.id.ebsResultIcon;
            ImageView ebsResultIcon = rootView.findViewById(id);
            if (ebsResultIcon == null) {
                break missingId;
            }

            id = R.id.ebsResultMessage;
            TextView ebsResultMessage = rootView.findViewById(id);
            if (ebsResultMessage == null) {
                break missingId;
            }

            // The last check; once it passes, all six views are known to exist.
            id = R.id.ebsResultTitle;
            TextView ebsResultTitle = rootView.findViewById(id);
            if (ebsResultTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentEbsResultVerificationBinding((ConstraintLayout) rootView,
                    ebsDeniedButton, ebsResultActionButton, ebsResultCloseButton, ebsResultIcon,
                    ebsResultMessage, ebsResultTitle);
        }
        // The id is turned into its full resource name for the message;
        // Resources.NotFoundException is thrown if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
