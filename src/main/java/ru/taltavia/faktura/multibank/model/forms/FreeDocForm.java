/*
 * Wraps the root field of a form; struct stays null when the JSON has no such key.
 */
package ru.taltavia.faktura.multibank.model.forms;

/**
 * A form the bank describes for the universal user form screen; struct is its root field. Filled
 * by Gson.
 */
public class FreeDocForm {
    private FreeDocField struct;

    public FreeDocField getStruct() {
        return struct;
    }
}
