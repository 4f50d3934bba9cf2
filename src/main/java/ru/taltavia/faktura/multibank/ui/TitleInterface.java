/*
 * The activity reaches the header layout only through getHeader.
 */
package ru.taltavia.faktura.multibank.ui;

import android.widget.LinearLayout;

/**
 * A screen whose title block the activity can reach, e.g. to animate it.
 */
public interface TitleInterface {

    LinearLayout getHeader();
}
