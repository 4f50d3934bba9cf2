/*
 * The colour resource is resolved once, at construction, through the CoreApp application context,
 * so the String constructor needs no Context and the passed context only resolves the text.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.utils.CoreApp;

/**
 * A text together with the colour it is shown in.
 */
public class ColoredText {

    private final String text;
    /**
     * Holds the resolved colour value, not the resource id.
     */
    private final int color;

    public ColoredText(Context context, int textRes, int colorRes) {
        this(context.getString(textRes), colorRes);
    }

    public ColoredText(String text, int colorRes) {
        this.text = text;
        this.color = ContextCompat.getColor(CoreApp.getAppContext(), colorRes);
    }

    public String getText() {
        return text;
    }

    /** The colour value, ready for setTextColor. */
    public int getColor() {
        return color;
    }
}
