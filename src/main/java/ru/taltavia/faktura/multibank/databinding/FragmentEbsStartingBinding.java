/*
 * Binds the five views of the fragment_ebs_starting layout, under a RelativeLayout root, to typed
 * final fields. inflate builds the tree from that layout and passes its root to bind. bind checks
 * each id in turn and either builds the object or throws, naming the first view it could not find.
 * The toolbar field uses the androidx.appcompat Toolbar type, so the view in the layout must be
 * that class.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentEbsStartingBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout ebsContent;

    @NonNull
    public final ImageButton ebsStartingFragmentBackButton;

    @NonNull
    public final ProgressBar ebsStartingProgressBar;

    @NonNull
    public final Toolbar ebsStartingToolbar;

    @NonNull
    public final AppCompatButton startVerificationButton;

    /**
     * Private; bind supplies it only with views already checked non-null.
     */
    private FragmentEbsStartingBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout ebsContent, @NonNull ImageButton ebsStartingFragmentBackButton,
            @NonNull ProgressBar ebsStartingProgressBar, @NonNull Toolbar ebsStartingToolbar,
            @NonNull AppCompatButton startVerificationButton) {
        this.rootView = rootView;
        this.ebsContent = ebsContent;
        this.ebsStartingFragmentBackButton = ebsStartingFragmentBackButton;
        this.ebsStartingProgressBar = ebsStartingProgressBar;
        this.ebsStartingToolbar = ebsStartingToolbar;
        this.startVerificationButton = startVerificationButton;
    }

    /**
     * Returns the root held since construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEbsStartingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the root and its layout params come
        // from wherever it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEbsStartingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while parent still shapes root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_ebs_starting, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEbsStartingBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by id.
        int id;
        // A failed check breaks to the throw below, with id set to the view that was not found.
        missingId: {
            id = R.id.ebsContent;
            LinearLayout ebsContent = rootView.findViewById(id);
            if (ebsContent == null) {
                break missingId;
            }

            id = R.id.ebsStartingFragmentBackButton;
            ImageButton ebsStartingFragmentBackButton = rootView.findViewById(id);
            if (ebsStartingFragmentBackButton == null) {
                break missingId;
            }

            id = R.id.ebsStartingProgressBar;
            ProgressBar ebsStartingProgressBar = rootView.findViewById(id);
            if (ebsStartingProgressBar == null) {
                break missingId;
            }

            id = R.id.ebsStartingToolbar;
            // Cast to the appcompat Toolbar; a platform Toolbar with this id would throw
            // ClassCastException.
            Toolbar ebsStartingToolbar = rootView.findViewById(id);
            if (ebsStartingToolbar == null) {
                break missingId;
            }

            id = R.id.startVerificationButton;
            AppCompatButton startVerificationButton = rootView.findViewById(id);
            if (startVerificationButton == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new FragmentEbsStartingBinding((RelativeLayout) rootView, ebsContent,
                    ebsStartingFragmentBackButton, ebsStartingProgressBar, ebsStartingToolbar,
                    startVerificationButton);
        }
        // Resolves the failed id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
