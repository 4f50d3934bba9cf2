/*
 * Gives typed access to the eight views of the fragment_download_finevest layout. Either inflate
 * overload builds the tree from that layout and hands its root to bind. bind finds each view by id
 * under the root, checks that it is present, and passes the views with the root to the private
 * constructor. A caller may also call bind directly on a tree it already has. A missing view makes
 * bind throw, so it never returns a partly filled object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDownloadFinevestBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView downloadFinevestFragmentAgreementText;

    @NonNull
    public final TextView downloadFinevestFragmentAppName;

    @NonNull
    public final TextView downloadFinevestFragmentAppNameDescription;

    @NonNull
    public final AppCompatButton downloadFinevestFragmentButton;

    @NonNull
    public final CheckBox downloadFinevestFragmentCheckBox;

    @NonNull
    public final ImageView downloadFinevestFragmentIcon;

    @NonNull
    public final TextView downloadFinevestFragmentUserName;

    @NonNull
    public final TextView downloadFinevestFragmentUserNameDescription;

    /**
     * Private, so bind is the only way to get an instance; bind passes only views it has already
     * found, which keeps every public field non-null.
     */
    private FragmentDownloadFinevestBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView downloadFinevestFragmentAgreementText,
            @NonNull TextView downloadFinevestFragmentAppName,
            @NonNull TextView downloadFinevestFragmentAppNameDescription,
            @NonNull AppCompatButton downloadFinevestFragmentButton,
            @NonNull CheckBox downloadFinevestFragmentCheckBox,
            @NonNull ImageView downloadFinevestFragmentIcon,
            @NonNull TextView downloadFinevestFragmentUserName,
            @NonNull TextView downloadFinevestFragmentUserNameDescription) {
        this.rootView = rootView;
        this.downloadFinevestFragmentAgreementText = downloadFinevestFragmentAgreementText;
        this.downloadFinevestFragmentAppName = downloadFinevestFragmentAppName;
        this.downloadFinevestFragmentAppNameDescription = downloadFinevestFragmentAppNameDescription;
        this.downloadFinevestFragmentButton = downloadFinevestFragmentButton;
        this.downloadFinevestFragmentCheckBox = downloadFinevestFragmentCheckBox;
        this.downloadFinevestFragmentIcon = downloadFinevestFragmentIcon;
        this.downloadFinevestFragmentUserName = downloadFinevestFragmentUserName;
        this.downloadFinevestFragmentUserNameDescription = downloadFinevestFragmentUserNameDescription;
    }

    /**
     * Returns the same root on every call, the top of the tree that holds all the public fields.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container and the caller must add it somewhere itself.
     */
    @NonNull
    public static FragmentDownloadFinevestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadFinevestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: passing parent still lets the inflater build layout
        // params for root from it, while the attach itself is done below only when asked for.
        View root = inflater.inflate(R.layout.fragment_download_finevest, parent, false);
        // When attachToParent is true, parent must be non-null, because it is dereferenced without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws at this point, root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadFinevestBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by id.
        int id;
        // A failed check breaks out of this labelled block, which skips the return and lands on
        // the throw with id still holding the id that was not found.
        missingId: {
            // Views are checked in this fixed order, so when several are absent only the first is
            // named: if both the app name and icon views are missing, the message names
            // downloadFinevestFragmentAppName.
            id = R.id.downloadFinevestFragmentAgreementText;
            TextView downloadFinevestFragmentAgreementText = rootView.findViewById(id);
            if (downloadFinevestFragmentAgreementText == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentAppName;
            TextView downloadFinevestFragmentAppName = rootView.findViewById(id);
            if (downloadFinevestFragmentAppName == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentAppNameDescription;
            TextView downloadFinevestFragmentAppNameDescription = rootView.findViewById(id);
            if (downloadFinevestFragmentAppNameDescription == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentButton;
            AppCompatButton downloadFinevestFragmentButton = rootView.findViewById(id);
            if (downloadFinevestFragmentButton == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentCheckBox;
            CheckBox downloadFinevestFragmentCheckBox = rootView.findViewById(id);
            if (downloadFinevestFragmentCheckBox == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentIcon;
            ImageView downloadFinevestFragmentIcon = rootView.findViewById(id);
            if (downloadFinevestFragmentIcon == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentUserName;
            TextView downloadFinevestFragmentUserName = rootView.findViewById(id);
            if (downloadFinevestFragmentUserName == null) {
                break missingId;
            }

            id = R.id.downloadFinevestFragmentUserNameDescription;
            TextView downloadFinevestFragmentUserNameDescription = rootView.findViewById(id);
            if (downloadFinevestFragmentUserNameDescription == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here instead of a missing-view error.
            return new FragmentDownloadFinevestBinding((ConstraintLayout) rootView,
                    downloadFinevestFragmentAgreementText, downloadFinevestFragmentAppName,
                    downloadFinevestFragmentAppNameDescription, downloadFinevestFragmentButton,
                    downloadFinevestFragmentCheckBox, downloadFinevestFragmentIcon,
                    downloadFinevestFragmentUserName, downloadFinevestFragmentUserNameDescription);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
