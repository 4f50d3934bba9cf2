package ru.taltavia.faktura.multibank.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A payment form opened as a dialog over the screen that chose it: it returns nothing to that
 * screen, so it is opened without a target.
 */
public abstract class ModeDialog extends DialogFragment {
}
