/*
 * Holds one node of a bank-described form as Gson fills it. Any key missing from the JSON leaves
 * its field null, and the getters return the fields as they are, so callers must handle a null
 * type, icon or child list.
 */
package ru.taltavia.faktura.multibank.model.forms;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.Icon;

/**
 * A field of a form the bank describes for the universal user form screen. Filled by Gson: the
 * structure field carries the title, icon and alert text and holds the other fields in fields; a
 * field's code is its key in the values sent back.
 */
public class FreeDocField extends Field {

    /**
     * Constants must match the JSON values by name; with Gson's default enum handling, an unknown
     * value leaves type null.
     */
    public enum Type {
        SUM,
        CHIPS,
        RADIO,
        BOOLEAN,
        BUTTON
    }

    private String code;
    private Type type;
    private Currency currency;
    private Icon icon;
    private List<FreeDocField> fields;
    private String alertText;
    private String buttonDeeplinkUrl;

    public String getCode() {
        return code;
    }

    public Type getType() {
        return type;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<FreeDocField> getFields() {
        return fields;
    }

    public String getAlertText() {
        return alertText;
    }

    public String getButtonDeeplinkUrl() {
        return buttonDeeplinkUrl;
    }
}
