/*
 * Inflates pfm_category_spinner into itself in the two-argument constructor; the one-argument form
 * passes null attributes, so both paths inflate the same layout.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ru.taltavia.faktura.multibank.R;

/**
 * Row showing the PFM category of an operation, laid out by pfm_category_spinner.
 */
public class PfmCategoriesSpinner extends RelativeLayout {

    public PfmCategoriesSpinner(Context context) {
        this(context, null);
    }

    public PfmCategoriesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pfm_category_spinner, this);
    }
}
