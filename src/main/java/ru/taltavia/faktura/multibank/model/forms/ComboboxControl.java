/*
 * Fills a Spinner with the names of valueRows, taken from the Field's values or from
 * validateLoadedData, and keeps the Spinner's positions in step with that list. getValue maps the
 * selected position back to its row's id. shownPosition holds the last position the control set or
 * reported. onItemSelected reports a change only when the new position differs, so the Spinner's
 * callback for a selection made in code is not taken as a user change. setDefValue moves the
 * selection by id.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

/**
 * Drop-down list; its value is the id of the chosen row. A row with a null id works as a "not
 * chosen" placeholder.
 */
public class ComboboxControl extends ValidateControl implements AdapterView.OnItemSelectedListener {

    protected Spinner value;
    protected List<? extends ComboboxAdapter.IItem> valueRows = new ArrayList<>();
    private boolean readOnly;
    /**
     * Position last reported, so the selection the control makes itself is not reported again.
     */
    private int shownPosition = -1;

    public ComboboxControl(Context context) {
        super(context);
    }

    public ComboboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_spinner;
    }

    @Override
    protected void findViews() {
        super.findViews();
        value = findViewById(R.id.value);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        // The field must not be null, and its values become the rows.
        validateLoadedData(field.getValues());
    }

    /**
     * Shows the rows, with the row of the default value chosen (the first row when there is none).
     */
    public void validateLoadedData(List<? extends ComboboxAdapter.IItem> rows) {
        valueRows = rows == null ? new ArrayList<>() : rows;
        // An unknown or null default gives -1, which max turns into row 0. With ids [null, "a",
        // "b"], a default of "b" selects 2, while "x" selects the null-id placeholder at 0.
        setAdapter(Math.max(indexOf(defValue), 0));
    }

    protected void setAdapter(int position) {
        List<String> names = new ArrayList<>();
        for (ComboboxAdapter.IItem row : valueRows) {
            names.add(row.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        value.setAdapter(adapter);
        // With no rows, position 0 is not below size 0, so nothing is selected and shownPosition
        // stays as it was.
        if (position < names.size()) {
            shownPosition = position;
            // shownPosition is set first, so when the Spinner reports this position onItemSelected
            // sees no change.
            value.setSelection(position);
        }
        value.setOnItemSelectedListener(this);
        // Read-only is applied again because each rebuild can follow a setReadOnly.
        value.setEnabled(!readOnly);
    }

    private int indexOf(String id) {
        if (id != null) {
            for (int i = 0; i < valueRows.size(); i++) {
                // Rows with a null id never match. With duplicate ids, the first row wins.
                if (id.equals(valueRows.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public ComboboxAdapter.IItem getSelectItem() {
        int position = value.getSelectedItemPosition();
        // A position of -1, meaning nothing is selected, or one beyond the rows gives null.
        return position >= 0 && position < valueRows.size() ? valueRows.get(position) : null;
    }

    @Override
    public String getValue() {
        ComboboxAdapter.IItem item = getSelectItem();
        // The placeholder row with a null id gives a null value, as if nothing were chosen.
        return item == null ? null : item.getId();
    }

    @Override
    public void setDefValue(String defValue) {
        this.defValue = defValue;
        int position = indexOf(defValue);
        // Unlike validateLoadedData, an unknown id leaves the current selection where it is.
        if (position >= 0) {
            shownPosition = position;
            value.setSelection(position);
        }
    }

    @Override
    protected boolean isReadOnly() {
        return readOnly;
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        value.setEnabled(!readOnly);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, after setDefValue sets 2, the Spinner's report of 2 is ignored, while a
        // user's choice of 1 is reported and stored.
        if (position != shownPosition) {
            shownPosition = position;
            hideError();
            onChangeEvent();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
