/*
 * A ScrollView with only the two standard constructors, for use in code or XML; it adds no
 * behaviour.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling container of form screens.
 */
public class ExtendScrollView extends ScrollView {
    public ExtendScrollView(Context context) {
        super(context);
    }

    public ExtendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
