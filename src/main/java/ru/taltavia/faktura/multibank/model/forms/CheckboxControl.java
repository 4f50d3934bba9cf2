/*
 * Wraps a CompoundButton from the form_switch layout. findViews makes this class its listener, so
 * every real toggle, whether by the user, setChecked or setDefValue, clears the error, fires
 * onChangeEvent and is passed on to the optional extra listener. The value is the checked state as
 * a string. Validation only demands that a required switch is on. Read-only disables the button,
 * and DefaultSwitch swaps the layout and adds a subtitle.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * On/off switch with a label; its value is "true" or "false". A required switch, e.g. an
 * agreement, must be on.
 */
public class CheckboxControl extends ValidateControl implements CompoundButton.OnCheckedChangeListener {

    protected CompoundButton value;
    private boolean readOnly;
    private CompoundButton.OnCheckedChangeListener listener;

    public CheckboxControl(Context context) {
        super(context);
    }

    public CheckboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_switch;
    }

    @Override
    protected void findViews() {
        super.findViews();
        value = findViewById(R.id.value);
        // Because the listener is set here, changes made in code report a change too.
        // CompoundButton calls it only when the state actually flips.
        value.setOnCheckedChangeListener(this);
    }

    public boolean isChecked() {
        return value.isChecked();
    }

    public void setChecked(boolean checked) {
        value.setChecked(checked);
    }

    /**
     * Also told of every change of the switch.
     */
    public void setListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The label of an agreement: html turns the markup into text, clickableLinks lets its links
     * be followed.
     */
    public void setAgreementText(String text, boolean html, boolean clickableLinks) {
        // name is the label view set up by the parent.
        name.setText(html ? UiUtils.getHtmlFromString(text) : text);
        if (clickableLinks) {
            // Without this movement method, links in the label are drawn but do not respond to
            // taps.
            name.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Checked and shown; a hidden switch counts as off.
     */
    public boolean isVisibilityAndChecked() {
        return getVisibility() == VISIBLE && isChecked();
    }

    @Override
    public String getValue() {
        // Always "true" or "false", never null, so an untouched switch still sends "false".
        return String.valueOf(isChecked());
    }

    @Override
    public void setDefValue(String defValue) {
        // Boolean.parseBoolean is true only for "true" in any letter case. Null or any other text
        // leaves the switch off.
        this.defValue = defValue;
        value.setChecked(Boolean.parseBoolean(defValue));
    }

    @Override
    protected boolean isReadOnly() {
        return readOnly;
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // Disabling stops the user from toggling it, while setChecked in code still works and
        // still reports the change.
        value.setEnabled(!readOnly);
    }

    @Override
    protected String getValidationError(String value) {
        // The string passed in is ignored and the switch is read directly. Without a field, the
        // switch is never in error.
        if (field != null && field.isRequired() && !isChecked()) {
            return getResources().getString(R.string.empty_field);
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The error is hidden and the change reported before the extra listener hears of it.
        hideError();
        onChangeEvent();
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * The switch of a payment form with a subtitle under its label.
     */
    static class DefaultSwitch extends CheckboxControl {

        DefaultSwitch(Context context) {
            super(context);
        }

        @Override
        protected int getLayout() {
            return R.layout.form_switch_default;
        }

        void setSubtitle(String subtitle) {
            // A layout without a subtitle view is tolerated. A null subtitle hides the view
            // instead of showing empty space.
            TextView subtitleView = findViewById(R.id.subtitle);
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(subtitle == null ? GONE : VISIBLE);
            }
        }
    }
}
