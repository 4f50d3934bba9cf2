/*
 * Builds a vertical form in code: each add method creates a control, gives it the screen fragment
 * and then its field, and appends it at the bottom, so the order of calls is the order on screen.
 * validate and getFields later walk the children again and pick out only the ValidateControl
 * views. Text lines and views added with addToLayout therefore take part in the layout but never
 * in checking or in the values sent. After clearForm there is nothing to check, and getFields
 * returns an empty list.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Vertical form built in code: controls for fields and lines of text, one under another. It
 * validates its controls and collects the values of those with a request key.
 */
public class FormLayout extends LinearLayout {

    public FormLayout(Context context) {
        // Passes null attributes, so the vertical orientation set in the two-argument constructor
        // applies to both ways of creating the form.
        this(context, null);
    }

    public FormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TextboxControl addTextbox(Field field) {
        // The control is given a null fragment.
        return addTextbox(field, null);
    }

    public TextboxControl addTextbox(Field field, DataDroidFragment fragment) {
        return addControl(new TextboxControl(getContext()), field, fragment);
    }

    public MaskControl addMaskedTextbox(Field field, DataDroidFragment fragment) {
        return addControl(new MaskControl(getContext()), field, fragment);
    }

    public AccountsControl addAccountsControl(Field field, DataDroidFragment fragment) {
        return addControl(new AccountsControl(getContext()), field, fragment);
    }

    /**
     * A switch with the subtitle under its label.
     */
    public CheckboxControl addDefaultSwitchControl(Field field, DataDroidFragment fragment, String subtitle) {
        CheckboxControl.DefaultSwitch control = addControl(new CheckboxControl.DefaultSwitch(getContext()), field, fragment);
        control.setSubtitle(subtitle);
        return control;
    }

    private <T extends ValidateControl> T addControl(T control, Field field, DataDroidFragment fragment) {
        // The fragment is set before the field, so setField runs with the fragment already in
        // place.
        control.setFragment(fragment);
        control.setField(field);
        addView(control);
        return control;
    }

    public TextView addText(CharSequence text) {
        TextView textView = new TextView(getContext());
        // 8 dp is converted to pixels for the current screen density, for example 16 px at density
        // 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        addView(textView);
        return textView;
    }

    public TextView addText(CharSequence text, int style) {
        TextView textView = addText(text);
        // The padding set by addText stays; the style changes only the text appearance attributes.
        TextViewCompat.setTextAppearance(textView, style);
        return textView;
    }

    /**
     * A title in the accent colour.
     */
    public TextView addColorTitle(int title) {
        TextView textView = addText(getResources().getString(title));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.accent_color));
        // The size is in sp, so it follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return textView;
    }

    public void addToLayout(View view) {
        addView(view);
    }

    public void clearForm() {
        removeAllViews();
    }

    /**
     * Every shown control is checked, so each wrong one shows its error.
     */
    public boolean validate() {
        boolean valid = true;
        for (ValidateControl control : getControls()) {
            // Hidden and gone controls are skipped, so they never block the form.
            if (control.getVisibility() == VISIBLE) {
                // control.validate() comes first so that it runs for every visible control even
                // after one has failed; written as valid && control.validate(), the rest would be
                // skipped and show no error.
                valid = control.validate() && valid;
            }
        }
        return valid;
    }

    /**
     * Values of the controls that have a request key, in form order.
     */
    public ArrayList<FieldToServer> getFields() {
        ArrayList<FieldToServer> fields = new ArrayList<>();
        for (ValidateControl control : getControls()) {
            // Controls whose request key is null or empty are left out of the values.
            if (!TextUtils.isEmpty(control.getReqKey())) {
                fields.add(new FieldToServer(control.getReqKey(), control.getValue()));
            }
        }
        return fields;
    }

    /**
     * Only direct children are scanned, in layout order; a control nested inside another added
     * view is not found.
     */
    protected ArrayList<ValidateControl> getControls() {
        ArrayList<ValidateControl> controls = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ValidateControl) {
                controls.add((ValidateControl) child);
            }
        }
        return controls;
    }
}
