/*
 * Extends the text box with a mask on its value view, which form_mask must supply as a
 * MaskedEditText. setField chooses the mask before the parent sets up the field. The phone inputs
 * get the phone mask and contact display, and any other input gets a plain mask. The stored mask
 * then switches on the extra fill check during validation and the forwarding of focus changes to
 * the masked field. While no mask is set, the control behaves like a plain text box.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.MaskedEditText;

/**
 * Text field typed through a mask, e.g. a phone number. A phone number that belongs to a contact
 * shows the contact's name and photo.
 */
public class MaskControl extends TextboxControl {

    private static final char MASK_SLOT = '_';

    protected TextView personName;
    protected ImageView personIcon;
    /**
     * Null means no mask: the fill check and focus forwarding are both skipped.
     */
    private String mask;

    public MaskControl(Context context) {
        super(context);
    }

    public MaskControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_mask;
    }

    @Override
    protected void findViews() {
        super.findViews();
        personName = findViewById(R.id.person_name);
        personIcon = findViewById(R.id.person_icon);
        View personBtn = findViewById(R.id.person_btn);
        // The layout may lack the person button; when it is present, it is always hidden.
        if (personBtn != null) {
            personBtn.setVisibility(GONE);
        }
        // The masked field is given the person views only when both exist.
        if (personName != null && personIcon != null) {
            getMaskedValue().setPersonControls(personName, personIcon);
        }
    }

    /**
     * A phone field gets the phone mask and shows the matching contact.
     */
    @Override
    public void setField(Field field) {
        mask = field.getMask();
        // A mask from the field always wins; the phone mask is only a fallback for the two phone
        // inputs.
        if (mask == null && (field.getInput() == Field.Input.PHONE || field.getInput() == Field.Input.NEWMOBILEBOX)) {
            mask = Field.PHONE_MASK;
        }
        if (mask != null) {
            MaskedEditText maskedValue = getMaskedValue();
            maskedValue.setCharRepresentation(MASK_SLOT);
            if (field.getInput() == Field.Input.PHONE || field.getInput() == Field.Input.NEWMOBILEBOX) {
                maskedValue.setPhoneMask(mask, field.isDigitsOnly(), field.isFieldFromServer());
                // A whole number put in (a contact's, a pasted one) fills the mask from its start.
                maskedValue.setNeedPastePhoneNumber(true);
            } else {
                maskedValue.setMask(mask, field.isDigitsOnly(), field.isFieldFromServer());
            }
        }
        super.setField(field);
    }

    protected MaskedEditText getMaskedValue() {
        // Throws ClassCastException if the layout's value view is not a MaskedEditText.
        return (MaskedEditText) value;
    }

    public TextView getPersonName() {
        return personName;
    }

    /**
     * The typed characters without the mask; the plain text while no mask is set.
     */
    @Override
    public String getValue() {
        String raw = getMaskedValue().getValue();
        // The fallback goes through TextboxControl.getValue, so it is trimmed, and an amount also
        // loses its spaces.
        return raw == null ? super.getValue() : raw;
    }

    /**
     * Besides the validators, a mask must be filled completely.
     */
    @Override
    protected String getValidationError(String value) {
        // An empty value skips the fill check and goes straight to the parent's rules; a
        // half-typed masked value gets check_value before any validator runs.
        if (!TextUtils.isEmpty(value) && mask != null && !getMaskedValue().isRawTextFillForValidate()) {
            return getResources().getString(R.string.check_value);
        }
        return super.getValidationError(value);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (mask != null) {
            // The masked field handles the focus change before the parent validates on leaving.
            getMaskedValue().onFocusChange(hasFocus);
        }
        super.onFocusChange(view, hasFocus);
    }
}
