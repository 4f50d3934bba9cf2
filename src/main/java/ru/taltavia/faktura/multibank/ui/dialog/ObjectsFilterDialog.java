/*
 * Stores filter checkboxes as booleans in the app preferences, one key per index, and shows them
 * in a multi-choice dialog. Changes stay in a local array until OK saves them all and reports
 * RESULT_OK to the target fragment through onActivityResult.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The filter of the product lists; each checkbox is kept in the preferences, and checkbox 0 shows
 * the hidden and closed products too.
 */
public class ObjectsFilterDialog extends DialogFragment {

    private static final String CHECKBOX_KEY = "objects_filter_checkbox_";

    public static boolean getValueOfCheckbox(int index) {
        // Index 0 reads the key objects_filter_checkbox_0; an unset key counts as unchecked.
        return FakturaApp.getPrefs().getBoolean(CHECKBOX_KEY + index, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.filter_show_hidden_products)};
        // Needs one entry per item, and index i is saved under key i; Cancel discards the array.
        boolean[] checked = {getValueOfCheckbox(0)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.filter_title)
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    for (int i = 0; i < checked.length; i++) {
                        FakturaApp.getPrefs().edit().putBoolean(CHECKBOX_KEY + i, checked[i]).apply();
                    }
                    if (getTargetFragment() != null) {
                        // Sent with the target's request code and no data; without a target, the
                        // values are only saved.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), android.app.Activity.RESULT_OK, null);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
