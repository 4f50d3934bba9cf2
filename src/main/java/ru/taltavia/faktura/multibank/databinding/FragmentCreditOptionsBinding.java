/*
 * Binds the fragment_credit_options layout to typed fields. Its ConstraintLayout root also serves
 * as the content field, next to an empty-state image and a RecyclerView list. inflate builds the
 * tree and passes its root to bind. bind finds the two children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentCreditOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns the root itself here, with no lookup.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView imageViewEmpty;

    @NonNull
    public final RecyclerView recyclerVariantsCredit;

    private FragmentCreditOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout content, @NonNull ImageView imageViewEmpty,
            @NonNull RecyclerView recyclerVariantsCredit) {
        this.rootView = rootView;
        this.content = content;
        this.imageViewEmpty = imageViewEmpty;
        this.recyclerVariantsCredit = recyclerVariantsCredit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreditOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreditOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand. A true attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_credit_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreditOptionsBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException instead of the missing-view NullPointerException below.
            ConstraintLayout content = (ConstraintLayout) rootView;

            // id is set before each lookup, so the thrown message names the first missing view.
            // Both ids here come from the ru.taltavia.faktura.vitabank R class.
            id = ru.taltavia.faktura.vitabank.R.id.imageViewEmpty;
            ImageView imageViewEmpty = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.imageViewEmpty);
            if (imageViewEmpty == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.recyclerVariantsCredit;
            RecyclerView recyclerVariantsCredit = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.recyclerVariantsCredit);
            if (recyclerVariantsCredit == null) {
                break missingId;
            }

            // content and rootView are passed as the same reference.
            return new FragmentCreditOptionsBinding((ConstraintLayout) rootView, content,
                    imageViewEmpty, recyclerVariantsCredit);
        }
        // Reached only after a break. id still holds the constant of the view that was not found,
        // for example recyclerVariantsCredit when the image was found but the list was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
