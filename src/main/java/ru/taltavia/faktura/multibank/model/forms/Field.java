/*
 * Describes one form field and is built in one of two ways. The static factories fill a subset of
 * the members through create, resolving labels and hints from string resources when built. parse
 * reads a server JSON object, always marks the field as fieldFromServer, and builds the values and
 * validators lists, dropping entries that parse to null. setInput and setReadOnly return the field
 * so that they can be chained after a factory.
 */
package ru.taltavia.faktura.multibank.model.forms;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Description of one form field: request key, label, hint, default value, constraints and, for
 * lists, the values to choose from. Built by the factories below or read from a server form.
 */
public class Field {

    /**
     * How the value is entered.
     */
    public enum Input {
        TEXTBOX,
        MEMO,
        PHONE,
        NEWMOBILEBOX,
        COMBOBOX,
        CHECKBOX
    }

    /**
     * Mask of a phone number; each '_' is a digit slot.
     */
    public static final String PHONE_MASK = "+7 (___) ___-__-__";

    private String reqKey;
    private String name;
    private String hint;
    private String defValue;
    private boolean readOnly;
    private boolean required;
    private boolean onChangeEvent;
    private boolean sum;
    private boolean digitsOnly;
    private int maxLength;
    private String mask;
    private boolean fieldFromServer;
    /**
     * Stays TEXTBOX when a factory sets nothing else or the server names no known input.
     */
    private Input input = Input.TEXTBOX;
    private AccountComboboxType accountType;
    private boolean onlyCards;
    /**
     * Null unless a factory sets it or the JSON has a "values" array.
     */
    private List<SelectItem> values;
    private List<Validator> validators;

    public Field() {
    }

    public static Field newTextbox(String reqKey, @StringRes int name, @StringRes int hint, String defValue,
                                   boolean sum, boolean required, boolean digitsOnly) {
        // A hint resource of 0 leaves the hint null.
        Field field = create(reqKey, name, Input.TEXTBOX, defValue);
        field.hint = getString(hint);
        field.sum = sum;
        field.required = required;
        field.digitsOnly = digitsOnly;
        return field;
    }

    /**
     * Hint stays null and required stays false.
     */
    public static Field newTextbox(String reqKey, @StringRes int name, String defValue, boolean readOnly) {
        Field field = create(reqKey, name, Input.TEXTBOX, defValue);
        field.readOnly = readOnly;
        return field;
    }

    /**
     * Multi-line text; a maxLength of 0 means no limit.
     */
    public static Field newMemo(String reqKey, @StringRes int name, int maxLength, boolean required, String defValue) {
        Field field = create(reqKey, name, Input.MEMO, defValue);
        field.maxLength = maxLength;
        field.required = required;
        return field;
    }

    /**
     * fieldFromServer: the value is sent as shown, with the literal mask characters.
     */
    public static Field newPhone(String reqKey, @StringRes int name, boolean fieldFromServer) {
        // A phone field has no default value.
        Field field = create(reqKey, name, Input.PHONE, null);
        field.mask = PHONE_MASK;
        field.fieldFromServer = fieldFromServer;
        field.digitsOnly = true;
        return field;
    }

    /**
     * Account picker of the given type; defValue is the id of the product chosen first.
     */
    public static Field newCombobox(String reqKey, @StringRes int name, AccountComboboxType type, String defValue,
                                    boolean readOnly) {
        // Offers both accounts and cards.
        return newCombobox(reqKey, name, type, defValue, readOnly, false);
    }

    public static Field newCombobox(String reqKey, @StringRes int name, AccountComboboxType type, String defValue,
                                    boolean readOnly, boolean onlyCards) {
        Field field = create(reqKey, name, Input.COMBOBOX, defValue);
        field.accountType = type;
        field.readOnly = readOnly;
        field.onlyCards = onlyCards;
        return field;
    }

    public static Field newCombobox(@StringRes int name, List<SelectItem> values, String defValue,
                                    List<Validator> validators) {
        // No request key, so getReqKey returns null for such a list.
        Field field = create(null, name, Input.COMBOBOX, defValue);
        field.values = values;
        field.validators = validators;
        return field;
    }

    /**
     * A switch labelled with text; defValue is "true" or "false".
     */
    public static Field newCheckbox(String reqKey, String text, boolean value, boolean readOnly) {
        // The label is the given text, not a resource id, so create is not used.
        Field field = new Field();
        field.reqKey = reqKey;
        field.name = text;
        field.input = Input.CHECKBOX;
        // Gives "true" or "false", the two strings a switch reads back as its state.
        field.defValue = String.valueOf(value);
        field.readOnly = readOnly;
        return field;
    }

    public static Field parse(JSONObject json) {
        // Null input gives null, which the list loops below drop.
        if (json == null) {
            return null;
        }
        Field field = new Field();
        field.reqKey = JsonParser.getNullableString(json, "reqKey");
        field.name = JsonParser.getNullableString(json, "name");
        field.hint = JsonParser.getNullableString(json, "hint");
        field.defValue = JsonParser.getNullableString(json, "defValue");
        field.readOnly = JsonParser.getBoolean(json, "readOnly");
        field.required = JsonParser.getBoolean(json, "required");
        field.onChangeEvent = JsonParser.getBoolean(json, "onChangeEvent");
        field.sum = JsonParser.getBoolean(json, "sum");
        field.mask = JsonParser.getNullableString(json, "mask");
        // optInt gives 0 when the key is missing or not a number, which means no limit.
        field.maxLength = json.optInt("maxLength");
        // Every parsed field counts as from the server, whatever the JSON says.
        field.fieldFromServer = true;
        String input = JsonParser.getNullableString(json, "input");
        // The match is exact and case-sensitive, so "combobox" or a missing input leaves TEXTBOX.
        for (Input value : Input.values()) {
            if (value.name().equals(input)) {
                field.input = value;
            }
        }
        JSONArray array = json.optJSONArray("values");
        if (array != null) {
            field.values = new ArrayList<>();
            // A null element from optJSONObject goes to SelectItem.parse, and any item that parses
            // to null is skipped.
            for (int i = 0; i < array.length(); i++) {
                SelectItem item = SelectItem.parse(array.optJSONObject(i));
                if (item != null) {
                    field.values.add(item);
                }
            }
        }
        array = json.optJSONArray("validators");
        if (array != null) {
            field.validators = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Validator validator = Validator.parse(array.optJSONObject(i));
                if (validator != null) {
                    field.validators.add(validator);
                }
            }
        }
        return field;
    }

    private static Field create(String reqKey, @StringRes int name, Input input, String defValue) {
        Field field = new Field();
        field.reqKey = reqKey;
        field.name = getString(name);
        field.input = input;
        field.defValue = defValue;
        return field;
    }

    private static String getString(@StringRes int res) {
        // Resource id 0 stands for "no text" and gives null instead of a lookup.
        return res == 0 ? null : FakturaApp.getContext().getString(res);
    }

    /**
     * Returns this so that it can be chained after a factory.
     */
    public Field setInput(Input input) {
        this.input = input;
        return this;
    }

    public Field setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public String getReqKey() {
        return reqKey;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public String getDefValue() {
        return defValue;
    }

    /**
     * Lets a caller change the default after the field is built.
     */
    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isOnChangeEvent() {
        return onChangeEvent;
    }

    public boolean isSum() {
        return sum;
    }

    public boolean isDigitsOnly() {
        return digitsOnly;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getMask() {
        return mask;
    }

    public boolean isFieldFromServer() {
        return fieldFromServer;
    }

    public Input getInput() {
        return input;
    }

    public AccountComboboxType getAccountType() {
        return accountType;
    }

    public boolean isOnlyCards() {
        return onlyCards;
    }

    public List<SelectItem> getValues() {
        return values;
    }

    public List<Validator> getValidators() {
        return validators;
    }
}
