/*
 * Holds typed references to the views of the form_spinner layout, from the arrow and frame images
 * and the error line to two title texts and a Spinner. inflate adds the layout's views straight
 * into a caller's parent and passes that parent to bind. bind looks up each required id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FormSpinnerBinding implements ViewBinding {

    /**
     * When the binding is built by inflate, this is the caller's parent ViewGroup, because the
     * layout's children are attached directly to it rather than under a new root.
     */
    private final View rootView;

    public final ImageView arrowSpinner;

    public final ConstraintLayout container;

    public final ErrorTextView error;

    public final ImageView imageFrame;

    public final HideEmptyTextView name;

    public final HideEmptyTextView nameBig;

    public final Spinner value;

    /**
     * Called only from bind once every lookup has returned non-null, so no field of a built
     * binding is null.
     */
    private FormSpinnerBinding(View rootView, ImageView arrowSpinner, ConstraintLayout container,
                               ErrorTextView error, ImageView imageFrame, HideEmptyTextView name,
                               HideEmptyTextView nameBig, Spinner value) {
        this.rootView = rootView;
        this.arrowSpinner = arrowSpinner;
        this.container = container;
        this.error = error;
        this.imageFrame = imageFrame;
        this.name = name;
        this.nameBig = nameBig;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the layout's views to parent and returns parent, so its
     * result is ignored and parent itself is bound. A null parent fails the check before anything
     * is inflated.
     */
    public static FormSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_spinner, parent);
        return bind(parent);
    }

    public static FormSpinnerBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a failed lookup breaks out with id holding the
        // missing id, and the later lookups are skipped. If both error and value were absent, only
        // error would be reported.
        missingId:
        {
            id = R.id.arrow_spinner;
            ImageView arrowSpinner = rootView.findViewById(id);
            if (arrowSpinner == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.error;
            ErrorTextView error = rootView.findViewById(id);
            if (error == null) {
                break missingId;
            }

            id = R.id.image_frame;
            ImageView imageFrame = rootView.findViewById(id);
            if (imageFrame == null) {
                break missingId;
            }

            id = ru.taltavia.faktura.vitabank.R.id.name;
            HideEmptyTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_big;
            HideEmptyTextView nameBig = rootView.findViewById(id);
            if (nameBig == null) {
                break missingId;
            }

            id = R.id.value;
            Spinner value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            return new FormSpinnerBinding(rootView, arrowSpinner, container, error, imageFrame, name,
                    nameBig, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
