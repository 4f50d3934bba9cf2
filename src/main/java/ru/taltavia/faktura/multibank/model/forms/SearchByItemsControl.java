/*
 * Holds its own list of items and offers them in a dialog on tap. setField loads the field's
 * values. Any later setItems or setDefValue reselects the default when a matching item exists;
 * otherwise the current choice stays. Choosing, selecting the default and clear all go through
 * updateValue.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

/**
 * Picks one of a given list of items: a tap shows the list, the choice becomes the value.
 */
public class SearchByItemsControl extends SearchItemControl {

    /**
     * A copy is filled by clear and addAll, so later changes to the caller's list never reach it.
     */
    private final List<ComboboxAdapter.IItem> items = new ArrayList<>();

    public SearchByItemsControl(Context context) {
        super(context);
    }

    public SearchByItemsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchByItemsControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        setItems(field.getValues());
    }

    /**
     * Replaces the items; the default value is chosen when one of them has its id.
     */
    public void setItems(List<? extends ComboboxAdapter.IItem> rows) {
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        selectDefault();
    }

    @Override
    public void setDefValue(String defValue) {
        super.setDefValue(defValue);
        selectDefault();
    }

    private void selectDefault() {
        // Without a default, nothing is selected and the current value stays.
        if (defValue == null) {
            return;
        }
        for (ComboboxAdapter.IItem item : items) {
            // defValue.equals is used, so an item with a null id never matches; the first match
            // wins.
            if (defValue.equals(item.getId())) {
                updateValue(item);
                return;
            }
        }
    }

    public void clear() {
        updateValue(null);
    }

    @Override
    public void onClick(View v) {
        // With no items, a tap does nothing and no empty dialog appears.
        if (items.isEmpty()) {
            return;
        }
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getLabel())
                .setItems(names, (dialog, which) -> updateValue(items.get(which)))
                .show();
    }
}
