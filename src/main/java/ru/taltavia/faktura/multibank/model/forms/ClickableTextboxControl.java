/*
 * Makes a text box into a tap target. findViews makes the inner value view unfocusable and sends
 * taps on it, and on the whole control, to onControlClick. onControlClick calls the subclass's
 * onClick only while isClickAllowed holds. Here, read-only is a plain flag that only blocks taps,
 * and subclasses may widen the rule by overriding isClickAllowed.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ru.taltavia.faktura.multibank.R;

/**
 * A field that is not typed into: a tap on it runs onClick, which picks the value some other way.
 * The shown text is set by the subclass; the default value is only kept.
 */
public abstract class ClickableTextboxControl extends TextboxControl implements View.OnClickListener {

    private boolean readOnly;

    public ClickableTextboxControl(Context context) {
        super(context);
    }

    public ClickableTextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_clickable_text;
    }

    @Override
    protected void findViews() {
        super.findViews();
        if (value != null) {
            // Unfocusable, so no keyboard opens and a tap goes straight to the click listener
            // instead of placing a cursor.
            value.setFocusable(false);
            value.setCursorVisible(false);
            value.setOnClickListener(v -> onControlClick());
        }
        // The control listens too, so a tap on the label or padding also counts.
        setOnClickListener(v -> onControlClick());
    }

    private void onControlClick() {
        if (isClickAllowed()) {
            onClick(this);
        }
    }

    protected boolean isClickAllowed() {
        return !readOnly;
    }

    @Override
    public void setDefValue(String defValue) {
        // The parent is not called, so the default never fills the text. Each subclass shows it
        // itself.
        this.defValue = defValue;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Only the flag changes; the inner view's enabled state stays as it was.
        this.readOnly = readOnly;
    }
}
