/*
 * A LinearLayout with only the two standard constructors, for use in code or XML; it adds no
 * behaviour.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The step indicator row under a multi-step form.
 */
public class StepView extends LinearLayout {
    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
