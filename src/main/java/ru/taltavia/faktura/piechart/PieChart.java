package ru.taltavia.faktura.piechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The place of the spending chart on the PFM screen.
 */
public class PieChart extends View {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
