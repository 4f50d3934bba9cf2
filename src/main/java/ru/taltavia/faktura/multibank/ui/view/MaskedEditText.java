/*
 * EditText that keeps the user's input inside a fixed mask. Each mask character equal to
 * charRepresentation is a slot, and every other character is a literal. generatePositionArrays
 * links slots to rawText indices. Each edit then runs through the TextWatcher callbacks in order:
 * beforeTextChanged clears the slots being deleted, onTextChanged writes the accepted characters
 * into rawText, and afterTextChanged renders mask plus rawText and places the caret. The
 * editingBefore, editingOnChanged and editingAfter flags make each callback act once per edit and
 * skip the setText calls the field makes itself. charRepresentation must be set before setMask,
 * because the arrays are built from it.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;

import ru.taltavia.faktura.multibank.model.forms.PhoneControl;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;

public class MaskedEditText extends TextInputEditText implements TextWatcher {

    /**
     * Minimum number of normalized digits for a paste to count as a whole phone number, which is
     * then written from the first slot.
     */
    private static final int PHONE_NUMBER_MIN_LENGTH = 9;
    private char[] rawText; //contains only "real" symbols entered by the user
    private String mask; //mask pattern
    private char charRepresentation; //char that substitutes unfilled characters in mask
    private int[] rawToMask; //for tracking positions from user and producing formatted string
    private int[] maskToRaw; //for tracking position from mask and caret placement
    private String charSequence; //valid symbols in mask

    /**
     * When true, getValue reads the displayed text, validation accepts a partly filled mask, and
     * typed characters equal to the mask literal at their position are dropped.
     */
    private boolean fieldFromServer;
    private boolean editingBefore;
    private boolean editingOnChanged;
    private boolean editingAfter;
    /**
     * Caret position in mask coordinates. The before and on callbacks compute it, and
     * afterTextChanged applies it.
     */
    private int selection;
    /**
     * Set to the last index of the whole mask (maskToRaw.length - 1), not to the last slot.
     */
    private int lastValidMaskPosition;


    private boolean initialized;

    /**
     * Set on gaining focus. Until the next touch event, getOffsetForPosition returns the first
     * empty slot instead of the tapped offset.
     */
    private boolean firstTouch;

    private TextView person;
    private ImageView personPhoto;

    private boolean isPhoneMask = false;
    private boolean isNeedPastePhoneNumber = false;
    /**
     * Lets the special reset in afterTextChanged happen only once.
     */
    private boolean isFirst8 = true;
    /**
     * Set when an edit starts past the mask's end. onTextChanged then writes nothing, and a
     * deletion does not move the caret to 0.
     */
    private boolean ignore;
    private OnContextMenuAction onContextMenuActionListener;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnContextMenuActionListener(OnContextMenuAction maskControlInstance) {
        onContextMenuActionListener = maskControlInstance;
    }

    public void setPersonControls(TextView person, ImageView personPhoto) {
        this.person = person;
        this.personPhoto = personPhoto;
    }

    /**
     * charSequence is assigned only for digit-only masks. Passing false keeps whatever was there
     * before; while it is null, any character is accepted. cleanUp rebuilds the arrays and empties
     * rawText.
     */
    public void setMask(String mask, boolean isDigitOnly, boolean fieldFromServer) {
        this.mask = mask;
        if (isDigitOnly) {
            this.charSequence = "0123456789";
        }
        this.fieldFromServer = fieldFromServer;
        cleanUp();
    }

    public void setPhoneMask(String mask, boolean isDigitOnly, boolean fieldFromServer){
        setMask(mask, isDigitOnly, fieldFromServer);
        isPhoneMask = true;
        // The text.equals(mask) check in onTextChanged stops this setText from filling the slots
        // with the mask's own characters.
        setText(mask);
    }

    public void setCharRepresentation(char charRepresentation) {
        this.charRepresentation = charRepresentation;
    }

    /**
     * For example, with mask "+7 (___) ___-__-__", '_' as the slot char and 9161234567 typed, the
     * result is "9161234567". A server field instead returns the displayed text with only the slot
     * chars removed, so its literals stay. The result is null before setMask.
     */
    public String getValue() {
        if (fieldFromServer && getText() != null) {
            return getText().toString().replace(String.valueOf(charRepresentation), "");
        }
        if (rawText == null) return null;
        StringBuilder res = new StringBuilder(rawText.length);
        for (char c : rawText) {
            if (c != charRepresentation) {
                res.append(c);
            }
        }
        return res.toString();
    }

    //clear form
    public void clear() {
        // Only rawText is reset, and the displayed text does not change. setMask must have run
        // first.
        Arrays.fill(rawText, charRepresentation);
        if (person != null) {
            person.setVisibility(GONE);
            personPhoto.setImageDrawable(null);
        }
    }

    /**
     * All three flags are raised so the watcher ignores the setText below. An empty non-phone
     * field shows the bare mask on focus and becomes empty on blur. Phone fields keep their text.
     */
    public void onFocusChange(boolean hasFocus) {

        if (isRawTextEmpty()) {
            editingBefore = true;
            editingOnChanged = true;
            editingAfter = true;
            if (hasFocus && !isPhoneMask) {
                AnimUtils.appearWithAnimationAlpha(this);
                setText(mask);
            } else if(!isPhoneMask){
                setText(null);
            }
            editingBefore = false;
            editingOnChanged = false;
            editingAfter = false;
        }
        if (hasFocus) {
            firstTouch = true;
            selection = findFirstEmptyMaskPosition();
        }
    }

    private void cleanUp() {
        this.initialized = false; //for initialization
        generatePositionArrays();
        selection = 0;
        lastValidMaskPosition = maskToRaw.length - 1;
        initialized = true;
    }

    @Override
    public int getOffsetForPosition(float x, float y) {
        if (firstTouch) {
            return findFirstEmptyMaskPosition();
        } else {
            return super.getOffsetForPosition(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.firstTouch = false;
        return super.onTouchEvent(event);
    }

    /**
     * Returns the mask index of the first empty slot. When every slot is filled it returns the
     * index just past the mask.
     */
    private int findFirstEmptyMaskPosition() {
        for (int i = 0; i < rawText.length; i++) {
            if (rawText[i] == charRepresentation) {
                return rawToMask[i];
            }
        }
        return lastValidMaskPosition + 1;
    }

    public boolean isRawTextEmpty() {
        for (char c : rawText) {
            if (c != charRepresentation) {
                return false;
            }
        }
        return true;
    }
     
    /**
     * A null rawText, meaning before setMask, counts as filled.
     */
    public boolean isRawTextFill() {
        if (rawText != null) {
            for (char c : rawText) {
                if (c == charRepresentation) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isRawTextFillForValidate() {
        return fieldFromServer || isRawTextFill();
    }

    /**
     * For example, mask "(__)-_" with '_' gives maskToRaw [-1,0,1,-1,-1,2], rawToMask [1,2,5] and
     * a rawText of three '_'.
     */
    private void generatePositionArrays() {
        //used temporarily, destroyed after cleanup
        int[] aux = new int[this.mask.length()];

        //aux and maskToRaw filling
        this.maskToRaw = new int[this.mask.length()];
        int charIndex = 0;
        for (int i = 0; i < this.mask.length(); i++) {
            if (this.mask.charAt(i) == this.charRepresentation) {
                aux[charIndex] = i;
                this.maskToRaw[i] = charIndex;
                charIndex++;
            } else {
                this.maskToRaw[i] = -1;
            }
        }

        //rawToMask filling
        this.rawToMask = new int[charIndex];
        this.rawText = new char[charIndex];
        Arrays.fill(this.rawText, this.charRepresentation);
        System.arraycopy(aux, 0, this.rawToMask, 0, charIndex);
    }

    private void init() {
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editingBefore && this.initialized) {
            this.editingBefore = true;

            if (start > lastValidMaskPosition) {
                ignore = true;
            }
            // Maps start back to the nearest slot at or before it. A start at or past the last
            // mask index uses that index's mapping, which is -1 when the mask ends in a literal.
            int rawPosition = findPreviousMaskPosition(start);

            // Removing several characters at once, up to the mask length, clears slots
            // from the last one backwards.
            if(count > 1 && count <= maskToRaw.length) {
                rawPosition = rawText.length - 1;
            }

            //clear raw chars that are getting removed
            while (count > after && rawPosition >= 0) {
                rawText[rawPosition] = this.charRepresentation;
                count--;
                rawPosition--;
            }

            //if rawPosition < 0, removed the first char - selection should then be 0
            if (rawPosition < 0) {
                if(!ignore){
                    selection = 0;
                }
            } else {
                // With mask "(__)-_", deleting mask index 2 clears rawText[1]. rawPosition then
                // becomes 0, so the selection is rawToMask[0]+1 = 2.
                selection = rawToMask[rawPosition] + 1; //user is removing without selection, place selection after char to be removed
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs only if beforeTextChanged handled this same edit.
        if (!editingOnChanged && editingBefore) {
            editingOnChanged = true;
            if (ignore || count == 0) {
                return;
            }

            // Inserted characters go into the first slot at or after start.
            int rawPosition = findFirstMaskPosition(start);

            String text = s.subSequence(start, start + count).toString();

            // Normalization keeps only digits and drops the leading 7 or 8 of an 11-digit number.
            // For example, "+7 (916) 123-45-67" becomes "9161234567", whose 10 digits (at least 9)
            // restart the fill at slot 0.
            if (isNeedPastePhoneNumber) text = normalizeNumber(text);
            if (isNeedPastePhoneNumber && isPastedPhoneNumber(text)) {
                start = 0;
                rawPosition = 0;
            }

            for (char c : text.toCharArray()) {
                boolean isValidSymbol = true;

                // A character is rejected if charSequence excludes it, if a server field has the
                // same literal at that mask position, or if the whole insert equals the mask.
                // start advances for every character, so the literal check follows the mask
                // position.
                if ((charSequence != null && !charSequence.contains(String.valueOf(c)))
                        || (fieldFromServer && mask.length() > start && mask.charAt(start) == c)
                        || text.equals(mask))
                    isValidSymbol = false;

                start++;
                if (isValidSymbol) {
                    if (rawPosition < rawText.length) {
                        rawText[rawPosition] = c;
                        rawPosition++;
                    }
                    // Once the last slot is filled the loop stops, and any remaining characters
                    // are dropped.
                    if (rawPosition > rawText.length - 1) {
                        break;
                    }
                }
            }

            if (rawPosition < rawToMask.length) {
                selection = rawToMask[rawPosition];
            } else if (isRawTextFill()) {
                selection = lastValidMaskPosition + 1;
            } else {
                selection = findFirstEmptyMaskPosition();
            }
        }
    }

    private boolean isPastedPhoneNumber(String pastedText){
        if (pastedText.length() >= PHONE_NUMBER_MIN_LENGTH) {
            return true;
        }
        return false;
    }

    private String normalizeNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0, len = phoneNumber.length(); i < len; i++) {
            char symbol = phoneNumber.charAt(i);
            if (Character.isDigit(symbol)) {
                builder.append(symbol);
            }
        }
        if (builder.length() == 11 && (builder.charAt(0) == '7' || builder.charAt(0) == '8')) {
            builder.deleteCharAt(0);
        }

        return builder.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!editingAfter && editingBefore && editingOnChanged){
            editingAfter = true;

            if(isPhoneMask){
                // Only while isFirst8 holds, text equal to either of the two listed strings resets
                // the field to the bare mask and steps the caret back one. Later matches are
                // rendered normally.
                if(isFirst8 && (s.toString().equals("+7 (8___) ___-__-__") || s.toString().equals("8+7 (___) ___-__-__"))){
                    isFirst8 = false;
                    setText(mask);
                    selection --;
                }else {
                    // An unfocused phone field that shows the mask or nothing gets the bare mask
                    // back.
                    final boolean isEmpty = !hasFocus() && (getText().toString().equals(mask) || getText().toString().isEmpty());
                    setText(isEmpty ? mask : makeMaskedText());
                }
            } else {
                final boolean isEmpty = !hasFocus() && isRawTextEmpty();
                setText(isEmpty ? null : makeMaskedText());
            }

            // The caret is placed only on non-empty text, since the computed selection could be
            // beyond an empty field.
            if(getText() != null && !String.valueOf(getText()).isEmpty()){
                setSelection(selection);
            }

            // The flags are reset only after the setText above, so that call is ignored while the
            // next user edit is handled.
            editingBefore = false;
            editingOnChanged = false;
            editingAfter = false;
            ignore = false;

            // When every slot is filled, the raw characters are passed to the contact lookup.
            // Otherwise the contact views are hidden.
            if (person != null) {
                if (isRawTextFill()) {
                    PhoneControl.retrieveContactRecord(person, personPhoto, new String(rawText));
                } else {
                    person.setVisibility(GONE);
                    personPhoto.setImageDrawable(null);
                }
            }
        }
    }

    private int findPreviousMaskPosition(int start) {
        int maskPosition = start;
        if (maskPosition >= lastValidMaskPosition) {
            return maskToRaw[lastValidMaskPosition];
        }
        while (maskPosition >= 0) {
            if (maskToRaw[maskPosition] != -1) { //valid char found
                return maskToRaw[maskPosition];
            }
            maskPosition--;
        }
        return -1;
    }

    /**
     * Scans forward from start for a slot and returns its raw index. If no slot follows, it
     * returns lastValidMaskPosition.
     */
    private int findFirstMaskPosition(int start) {
        int maskPosition = start;
        while (maskPosition < maskToRaw.length) {
            if (maskToRaw[maskPosition] != -1) {
                return maskToRaw[maskPosition];
            }
            maskPosition++;
        }
        return lastValidMaskPosition;
    }

    /**
     * Empty slots keep charRepresentation, so the result is the mask with the entered characters
     * in place. For example, "(__)-_" with rawText "12_" gives "(12)-_".
     */
    private String makeMaskedText() {
        char[] maskArray = this.mask.toCharArray();

        int charIndex = 0;
        while (charIndex < rawToMask.length) {
            maskArray[rawToMask[charIndex]] = this.rawText[charIndex];
            charIndex++;
        }
        return new String(maskArray);
    }

    public void setNeedPastePhoneNumber(boolean needPastePhoneNumber) {
        isNeedPastePhoneNumber = needPastePhoneNumber;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the pasted text has already passed through the watcher before the
        // listener is told about the paste.
        boolean consumed = super.onTextContextMenuItem(id);

            if (onContextMenuActionListener != null) {
                switch (id) {
                    case android.R.id.paste:
                        onContextMenuActionListener.onPaste();
                        break;
                    default:
                        break;
                }

        }
        return consumed;
    }

    public interface OnContextMenuAction {
        void onPaste();
    }
}
