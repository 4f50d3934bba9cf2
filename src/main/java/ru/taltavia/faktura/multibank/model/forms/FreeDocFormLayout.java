/*
 * Adds nothing to FormLayout; the two constructors let it be created in code or inflated from XML.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Form layout of the form screens and document screens.
 */
public class FreeDocFormLayout extends FormLayout {

    public FreeDocFormLayout(Context context) {
        super(context);
    }

    public FreeDocFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
