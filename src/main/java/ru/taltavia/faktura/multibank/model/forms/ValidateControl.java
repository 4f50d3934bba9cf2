package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Base of the form controls: inflates getLayout() into itself and calls findViews() while it is
 * constructed, takes label, hint, default value, validators and read-only state from a Field, and
 * checks its value against the validators.
 */
public abstract class ValidateControl extends RelativeLayout {

    protected DataDroidFragment fragment;
    protected Field field;
    protected String defValue;
    protected List<Validator> validators = new ArrayList<>();
    /**
     * The last value the control reported through onChangeEvent.
     */
    protected final MutableLiveData<String> liveValue = new MutableLiveData<>();
    /**
     * Text shown for a value the validators reject, when the validator has no message of its own.
     */
    protected String errorHint;
    protected TextView name;
    protected TextView error;
    protected View divider;
    protected View hintBtn;
    private Callable callable;

    public ValidateControl(Context context) {
        this(context, null);
    }

    public ValidateControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidateControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, getLayout(), this);
        findViews();
    }

    protected abstract int getLayout();

    protected void findViews() {
        name = findViewById(R.id.name);
        error = findViewById(R.id.error);
        divider = findViewById(R.id.divider);
        hintBtn = findViewById(R.id.hint_btn);
        if (hintBtn != null) {
            hintBtn.setVisibility(GONE);
            // The hint text travels in the button's tag; a tap shows it.
            hintBtn.setOnClickListener(v -> {
                Object hint = v.getTag();
                if (hint != null) {
                    Toast.makeText(getContext(), hint.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public abstract String getValue();

    public abstract void setDefValue(String defValue);

    protected abstract boolean isReadOnly();

    protected abstract void setReadOnly(boolean readOnly);

    public ValidateControl setFragment(DataDroidFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Field getField() {
        return field;
    }

    /**
     * The default value is applied last, after read-only state and validators.
     */
    public void setField(Field field) {
        this.field = field;
        if (name != null) {
            name.setText(field.getName());
        }
        validators = field.getValidators() == null ? new ArrayList<>() : new ArrayList<>(field.getValidators());
        setHintText(field.getHint());
        setReadOnly(field.isReadOnly());
        if (field.getDefValue() != null) {
            setDefValue(field.getDefValue());
        }
    }

    /**
     * Shows the hint button when there is a hint; the text goes to the button's tag.
     */
    protected void setHintText(String hint) {
        if (hintBtn != null) {
            hintBtn.setTag(TextUtils.isEmpty(hint) ? null : hint);
            hintBtn.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        }
    }

    public String getLabel() {
        return field == null ? null : field.getName();
    }

    public String getReqKey() {
        return field == null ? null : field.getReqKey();
    }

    public boolean isOnChangeEvent() {
        return field != null && field.isOnChangeEvent();
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public void setErrorHint(String errorHint) {
        this.errorHint = errorHint;
    }

    public void setCallable(Callable callable) {
        this.callable = callable;
    }

    protected void callMethodToPass() {
        if (callable != null) {
            callable.methodToPass();
        }
    }

    /**
     * Reports a new value: the callable runs and liveValue gets the value.
     */
    protected void onChangeEvent() {
        callMethodToPass();
        liveValue.setValue(getValue());
    }

    /**
     * The value to store as this control's default, in the format setDefValue reads back.
     */
    protected String getFakeServerValue() {
        return getValue();
    }

    protected void updateDefValue() {
        defValue = getFakeServerValue();
    }

    /**
     * True when the value differs from the default the control was given.
     */
    public boolean isValueChanged() {
        return !TextUtils.equals(defValue, getValue());
    }

    /**
     * An empty value fails only for a required, editable field; otherwise every validator must
     * accept it.
     */
    public boolean validate() {
        String errorText = getValidationError(getValue());
        if (errorText == null) {
            hideError();
            return true;
        }
        showError(errorText);
        return false;
    }

    protected String getValidationError(String value) {
        if (TextUtils.isEmpty(value)) {
            return field != null && field.isRequired() && !isReadOnly()
                    ? getResources().getString(R.string.empty_field) : null;
        }
        for (Validator validator : validators) {
            if (validator != null && !validator.isValid(value)) {
                if (!TextUtils.isEmpty(validator.getMessage())) {
                    return validator.getMessage();
                }
                return TextUtils.isEmpty(errorHint) ? getResources().getString(R.string.check_value) : errorHint;
            }
        }
        return null;
    }

    public void showError(String errorText) {
        if (error != null) {
            error.setText(errorText);
            error.setVisibility(VISIBLE);
        }
    }

    public void hideError() {
        if (error != null) {
            error.setText(null);
            error.setVisibility(GONE);
        }
    }

    public boolean isChildrenFocused() {
        return hasFocus(this);
    }

    private static boolean hasFocus(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isFocused() || (child instanceof ViewGroup && hasFocus((ViewGroup) child))) {
                return true;
            }
        }
        return false;
    }

    protected Parcelable getViewSuperState() {
        return super.onSaveInstanceState();
    }

    /**
     * The controls of a screen hold children with the same ids (the spinner of a combobox and the
     * switch of a checkbox are both "value"), so each keeps its children's state out of the
     * screen's: the screen fills its controls again when it comes back.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }
}
