/*
 * A value object built once and then only read. CreditFormLayout turns a list of these into a JSON
 * object keyed by reqKey.
 */
package ru.taltavia.faktura.multibank.model.forms;

/**
 * One form value as it is sent to the server: the field's request key and its value.
 */
public class FieldToServer {
    private final String reqKey;
    private final String value;

    public FieldToServer(String reqKey, String value) {
        this.reqKey = reqKey;
        this.value = value;
    }

    public String getReqKey() {
        return reqKey;
    }

    public String getValue() {
        return value;
    }
}
