/*
 * Wraps the deposit opening final screen's views: an agreement checkbox and its scroll view, a PDF
 * viewer, decorative images, a title, a toolbar with its back button, and the action button.
 * inflate builds the layout and passes it to bind, which resolves the views in a fixed order and
 * then calls the private constructor. The content field is the root itself rather than a looked-up
 * child. Binding stops with a NullPointerException naming the first required ID it cannot find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;

public final class FragmentDepositOpenFinishBinding implements ViewBinding {
    /**
     * Root returned by getRoot, and the same object stored in content.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckboxControl agreement;

    @NonNull
    public final NestedScrollView agreementScrollView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final ImageButton buttonBackDepositProduct;

    /**
     * Refers to the same view as rootView, so changing content's properties changes the root.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView decoratorDeposit;

    @NonNull
    public final ImageView depositCardFrame;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final TextView titleDeposit;

    @NonNull
    public final Toolbar toolbar;

    private FragmentDepositOpenFinishBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckboxControl agreement, @NonNull NestedScrollView agreementScrollView,
            @NonNull AppBarLayout appBar, @NonNull AppCompatButton btn,
            @NonNull ImageButton buttonBackDepositProduct, @NonNull ConstraintLayout content,
            @NonNull ImageView decoratorDeposit, @NonNull ImageView depositCardFrame,
            @NonNull PDFView pdfView, @NonNull TextView titleDeposit,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.agreementScrollView = agreementScrollView;
        this.appBar = appBar;
        this.btn = btn;
        this.buttonBackDepositProduct = buttonBackDepositProduct;
        this.content = content;
        this.decoratorDeposit = decoratorDeposit;
        this.depositCardFrame = depositCardFrame;
        this.pdfView = pdfView;
        this.titleDeposit = titleDeposit;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositOpenFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails at addView after inflation.
     */
    @NonNull
    public static FragmentDepositOpenFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root, while attaching is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.fragment_deposit_open_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the views in a fixed order and stops at the first absent one. The root's type is
     * only checked when cast to ConstraintLayout for content.
     */
    @NonNull
    public static FragmentDepositOpenFinishBinding bind(@NonNull View rootView) {
        int id;
        // Breaking here skips the return and reaches the throw with id holding the failed lookup's
        // ID.
        missingId:
        {
            id = R.id.agreement;
            CheckboxControl agreement = rootView.findViewById(id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.agreementScrollView;
            NestedScrollView agreementScrollView = rootView.findViewById(id);
            if (agreementScrollView == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // Taken from the vitabank R class rather than the imported multibank one, so the
            // layout's button must carry that ID.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.button_back_deposit_product;
            ImageButton buttonBackDepositProduct = rootView.findViewById(id);
            if (buttonBackDepositProduct == null) {
                break missingId;
            }

            // Not found by ID, so it can never trigger the missing-view error. This cast runs
            // before the later lookups, so a root that is not a ConstraintLayout fails here with
            // ClassCastException even if later views exist.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.decorator_deposit;
            ImageView decoratorDeposit = rootView.findViewById(id);
            if (decoratorDeposit == null) {
                break missingId;
            }

            id = R.id.deposit_card_frame;
            ImageView depositCardFrame = rootView.findViewById(id);
            if (depositCardFrame == null) {
                break missingId;
            }

            // PDFView comes from the barteksc PDF viewer library. The element under this ID must
            // be that class for the cast to succeed.
            id = R.id.pdfView;
            PDFView pdfView = rootView.findViewById(id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.title_deposit;
            TextView titleDeposit = rootView.findViewById(id);
            if (titleDeposit == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root appears twice in the arguments, once as rootView and once as content, so
            // both fields refer to one object.
            return new FragmentDepositOpenFinishBinding((ConstraintLayout) rootView, agreement,
                    agreementScrollView, appBar, btn, buttonBackDepositProduct, content,
                    decoratorDeposit, depositCardFrame, pdfView, titleDeposit, toolbar);
        }
        // Converts the failing ID to its package:id/entry name, for example ending in id/toolbar
        // when the toolbar is absent. It throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
