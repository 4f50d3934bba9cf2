/*
 * Binds the thirteen views of the fragment_error layout, under a ConstraintLayout root, to typed
 * final fields. These include a Material AppBarLayout, an appcompat Toolbar, a nested
 * ConstraintLayout and two Guidelines. The inflate overloads build the tree and hand its root to
 * bind. bind checks each id in a fixed order and returns a binding only when every view is
 * present; otherwise it throws, naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentErrorBinding implements ViewBinding {
    /**
     * Private root, exposed through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageButton errorBackButton;

    @NonNull
    public final AppCompatButton errorButton;

    @NonNull
    public final TextView errorCodeAction;

    /**
     * A ConstraintLayout nested inside the root; it is found by its own id, separate from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout errorCodeContainer;

    @NonNull
    public final TextView errorCodeText;

    /**
     * Guideline fields are bound like any other view, so the layout must keep both guidelines or
     * bind fails.
     */
    @NonNull
    public final Guideline errorContainerGuideline;

    @NonNull
    public final ImageView errorImg;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final ImageView errorSbpLogo;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final Guideline guideline7;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; every argument has already passed bind's null checks.
     */
    private FragmentErrorBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageButton errorBackButton, @NonNull AppCompatButton errorButton,
            @NonNull TextView errorCodeAction, @NonNull ConstraintLayout errorCodeContainer,
            @NonNull TextView errorCodeText, @NonNull Guideline errorContainerGuideline,
            @NonNull ImageView errorImg, @NonNull TextView errorMessage,
            @NonNull ImageView errorSbpLogo, @NonNull TextView errorTitle,
            @NonNull Guideline guideline7, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.errorBackButton = errorBackButton;
        this.errorButton = errorButton;
        this.errorCodeAction = errorCodeAction;
        this.errorCodeContainer = errorCodeContainer;
        this.errorCodeText = errorCodeText;
        this.errorContainerGuideline = errorContainerGuideline;
        this.errorImg = errorImg;
        this.errorMessage = errorMessage;
        this.errorSbpLogo = errorSbpLogo;
        this.errorTitle = errorTitle;
        this.guideline7 = guideline7;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root given at construction, with no cast needed by callers.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; attaching is handled by the flag below.
        View root = inflater.inflate(R.layout.fragment_error, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind fails here, root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentErrorBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by id.
        int id;
        // Each failed lookup breaks out of this block, so control skips the return and reaches the
        // throw with id still set.
        missingId: {
            id = R.id.appBar;
            // findViewById casts to AppBarLayout, so a view with this id of another class throws
            // ClassCastException instead of being reported as missing.
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // The id is error_back_button in snake case while the field is errorBackButton; the
            // message would show the snake-case resource name.
            id = R.id.error_back_button;
            ImageButton errorBackButton = rootView.findViewById(id);
            if (errorBackButton == null) {
                break missingId;
            }

            id = R.id.errorButton;
            AppCompatButton errorButton = rootView.findViewById(id);
            if (errorButton == null) {
                break missingId;
            }

            id = R.id.errorCodeAction;
            TextView errorCodeAction = rootView.findViewById(id);
            if (errorCodeAction == null) {
                break missingId;
            }

            id = R.id.errorCodeContainer;
            ConstraintLayout errorCodeContainer = rootView.findViewById(id);
            if (errorCodeContainer == null) {
                break missingId;
            }

            id = R.id.errorCodeText;
            TextView errorCodeText = rootView.findViewById(id);
            if (errorCodeText == null) {
                break missingId;
            }

            id = R.id.errorContainerGuideline;
            Guideline errorContainerGuideline = rootView.findViewById(id);
            if (errorContainerGuideline == null) {
                break missingId;
            }

            id = R.id.errorImg;
            ImageView errorImg = rootView.findViewById(id);
            if (errorImg == null) {
                break missingId;
            }

            id = R.id.errorMessage;
            TextView errorMessage = rootView.findViewById(id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.errorSbpLogo;
            ImageView errorSbpLogo = rootView.findViewById(id);
            if (errorSbpLogo == null) {
                break missingId;
            }

            id = R.id.errorTitle;
            TextView errorTitle = rootView.findViewById(id);
            if (errorTitle == null) {
                break missingId;
            }

            // The checks run in this fixed order: if errorTitle and guideline7 are both missing,
            // only errorTitle is named.
            id = R.id.guideline7;
            Guideline guideline7 = rootView.findViewById(id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException here.
            return new FragmentErrorBinding((ConstraintLayout) rootView, appBar, errorBackButton,
                    errorButton, errorCodeAction, errorCodeContainer, errorCodeText,
                    errorContainerGuideline, errorImg, errorMessage, errorSbpLogo, errorTitle,
                    guideline7, toolbar);
        }
        // Turns the failed id into its full resource name; Resources.NotFoundException is thrown
        // if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so callers that want to recover must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
