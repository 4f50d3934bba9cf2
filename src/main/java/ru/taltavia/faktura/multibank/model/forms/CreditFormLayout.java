/*
 * Adds a JSON export to FormLayout, building the tree with the Gson instance the caller passes in.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonObject;

/**
 * One section of the credit application form.
 */
public class CreditFormLayout extends FormLayout {

    public CreditFormLayout(Context context) {
        super(context);
    }

    public CreditFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The section's values as one object, the request key of each control as the member name.
     */
    public JsonObject getJsonFields(Gson gson) {
        JsonObject object = new JsonObject();
        for (FieldToServer field : getFields()) {
            // Each value becomes a JSON string, and a null value becomes JSON null. A later
            // control with the same request key replaces the earlier member, since member names in
            // a JsonObject are unique.
            object.add(field.getReqKey(), gson.toJsonTree(field.getValue()));
        }
        return object;
    }
}
