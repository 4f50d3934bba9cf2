/*
 * Is the text field used by the forms. findViews registers the control as text watcher and focus
 * listener on its value view. setField sets the label, keyboard type and length limit from the
 * field. getValue returns trimmed and, for amounts, normalised text. Changes made through
 * setTextSilently or setDefValue are not reported, while setValue, setText and typing clear the
 * error and call onChangeEvent. Leaving a filled field validates it. Errors go to the
 * TextInputLayout when the layout has one, otherwise to ValidateControl.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Text input field. Its label is the input layout's hint; an amount field shows its currency after
 * the value. Every edit not made by the control itself (see updating) is reported through
 * onChangeEvent.
 */
public class TextboxControl extends ValidateControl implements TextWatcher, View.OnFocusChangeListener {

    protected TextInputLayout inputLayout;
    protected EditText value;
    protected SumTextView postfix;
    protected TextView textHint;
    /**
     * Set while the control changes the text itself, so that change is not reported.
     */
    protected boolean updating;
    /**
     * Light text on a dark background.
     */
    protected boolean inverse;
    protected int roundDecimals = 2;
    private boolean readOnly;
    /**
     * Once set by hideHintIcon it stays set, and setHintText then always passes null.
     */
    private boolean hintIconHidden;
    private Currency currency;

    public TextboxControl(Context context) {
        super(context);
    }

    public TextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_text;
    }

    @Override
    protected void findViews() {
        super.findViews();
        inputLayout = findViewById(R.id.input_layout);
        value = findViewById(R.id.value);
        postfix = findViewById(R.id.postfix);
        textHint = findViewById(R.id.text_hint);
        // Checked here, yet most methods below use value without a check, so the layout has to
        // provide it.
        if (value != null) {
            value.addTextChangedListener(this);
            value.setOnFocusChangeListener(this);
        }
        if (postfix != null) {
            // The currency postfix stays hidden until setCurrency gives a currency.
            postfix.setVisibility(GONE);
        }
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        if (inputLayout != null) {
            inputLayout.setHint(field.getName());
        }
        // Checked in this order, so a field that is both a sum and digits-only gets the decimal
        // keyboard; other inputs keep the layout's type.
        if (field.isSum()) {
            value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (field.isDigitsOnly()) {
            value.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (field.getInput() == Field.Input.MEMO) {
            value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            value.setSingleLine(false);
        }
        // A zero or negative limit leaves the filters as they are.
        if (field.getMaxLength() > 0) {
            setMaxLength(field.getMaxLength());
        }
    }

    @Override
    protected void setHintText(String hint) {
        super.setHintText(hintIconHidden ? null : hint);
    }

    /**
     * The trimmed text; an amount comes with a dot as decimal separator and without spaces. Never
     * null.
     */
    @Override
    public String getValue() {
        // Never null: a missing view or text gives "".
        String text = value == null || value.getText() == null ? "" : value.getText().toString().trim();
        if (field != null && field.isSum()) {
            // Example: "1 234,50" becomes "1234.50"; no-break spaces are removed too.
            text = text.replace(" ", "").replace("\u00A0", "").replace(',', '.');
        }
        return text;
    }

    public void setValue(String text) {
        value.setText(text);
    }

    /**
     * The value as a number, null when it is empty or not a number.
     */
    public Double getDoubleValue() {
        // Amounts are already normalised by getValue; the extra replace covers other fields, so
        // "12,5" gives 12.5.
        return NumberUtils.parseDouble(getValue().replace(" ", "").replace(',', '.'), null);
    }

    @Override
    public void setDefValue(String defValue) {
        this.defValue = defValue;
        // Silent, so a default value does not count as an edit: no error is cleared and
        // onChangeEvent is not called.
        setTextSilently(defValue);
    }

    /**
     * Shows a new default value, e.g. one the server computed.
     */
    public void setNewDefValue(String defValue) {
        setDefValue(defValue);
    }

    protected void setTextSilently(String text) {
        updating = true;
        value.setText(text);
        updating = false;
    }

    public Editable getText() {
        return value.getText();
    }

    public void setText(String text) {
        // Not silent: the change is reported through onChangeEvent just like typing; the same
        // holds for setValue.
        value.setText(text);
    }

    public EditText getEditText() {
        return value;
    }

    public EditText getValueField() {
        return value;
    }

    public String getHint() {
        // Null without an input layout, even if setHint has put a hint on the edit text.
        return inputLayout == null || inputLayout.getHint() == null ? null : inputLayout.getHint().toString();
    }

    public void setHint(String hint) {
        if (inputLayout != null) {
            inputLayout.setHint(hint);
        } else {
            // Without an input layout, the hint goes on the edit text itself.
            value.setHint(hint);
        }
    }

    /**
     * The hint under the field, also shown as the error of a value the validators reject.
     */
    @Override
    public void setErrorHint(String errorHint) {
        super.setErrorHint(errorHint);
        if (textHint != null) {
            textHint.setText(errorHint);
            // An empty hint hides the line.
            textHint.setVisibility(TextUtils.isEmpty(errorHint) ? GONE : VISIBLE);
        }
    }

    public void hideHintIcon() {
        hintIconHidden = true;
        // The flag is set even without a hint button, so later hint texts stay suppressed.
        if (hintBtn != null) {
            hintBtn.setVisibility(GONE);
        }
    }

    /**
     * Plain look: no hint button, hint text or divider.
     */
    public void setSimpleMode() {
        hideHintIcon();
        if (textHint != null) {
            textHint.setVisibility(GONE);
        }
        if (divider != null) {
            divider.setVisibility(GONE);
        }
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
        if (postfix != null) {
            postfix.setCode(currency);
            postfix.setVisibility(currency == null ? GONE : VISIBLE);
        }
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field, including any set before.
        value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputType(int inputType) {
        value.setInputType(inputType);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        value.setOnEditorActionListener(listener);
    }

    /**
     * Puts the drawable, tinted with the colour resource, at the start of the value.
     */
    public void setLeftDrawable(int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            // mutate keeps the tint off the drawable shared by other users of the same resource;
            // wrap lets DrawableCompat tint it on every API level.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), colorRes));
        }
        // A missing resource gives null, which clears the start drawable.
        value.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Hides the typed characters, with a button to show them.
     */
    public void showPasswordBtn() {
        // Replaces any input type set by setField, such as the number keyboard.
        value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (inputLayout != null) {
            inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // Read-only does not disable the field; it takes away focus and long press, so nothing can
        // be typed or pasted.
        value.setFocusable(!readOnly);
        value.setFocusableInTouchMode(!readOnly);
        value.setLongClickable(!readOnly);
    }

    public void setEnabled() {
        value.setEnabled(true);
    }

    public void setDisabled() {
        value.setEnabled(false);
    }

    public void setError(String errorText, boolean show) {
        if (show) {
            showError(errorText);
        } else {
            hideError();
        }
    }

    @Override
    public void showError(String errorText) {
        if (inputLayout != null) {
            // With an input layout, the error shows only there, not through the parent.
            inputLayout.setError(errorText);
        } else {
            super.showError(errorText);
        }
    }

    @Override
    public void hideError() {
        if (inputLayout != null) {
            inputLayout.setError(null);
        }
        // Clears both places, whichever one showed the error.
        super.hideError();
    }

    /**
     * hasFocus is the field's focus at the moment; the error goes either way.
     */
    public void hideError(boolean hasFocus) {
        hideError();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any reported edit clears the error at once, before the change is passed on.
        if (!updating) {
            hideError();
            onChangeEvent();
        }
    }

    /**
     * A filled field is checked when the user leaves it.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // An empty field is not checked on leaving; gaining focus does nothing.
        if (!hasFocus && !TextUtils.isEmpty(getValue())) {
            validate();
        }
    }
}
