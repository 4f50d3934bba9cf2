/*
 * Material floating action button with the two standard constructors; FloatingActionsMenu builds
 * its main button from it in code.
 */
package ru.taltavia.faktura.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One action button of a FloatingActionsMenu.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
