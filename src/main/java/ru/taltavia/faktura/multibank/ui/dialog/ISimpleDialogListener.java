/*
 * Each method gets the request code the dialog was shown with and a data bundle, so one listener
 * can tell several dialogs apart.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;

/**
 * Receives the buttons of a SimpleDialogFragment; true means the click was handled.
 */
public interface ISimpleDialogListener {

    boolean onPositiveButtonClicked(int requestCode, Bundle data);

    boolean onCancelButtonClicked(int requestCode, Bundle data);
}
