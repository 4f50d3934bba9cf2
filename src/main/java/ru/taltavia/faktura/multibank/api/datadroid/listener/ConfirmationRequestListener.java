/*
 * The type handed to the base class makes the fragment treat failures as part of a confirmation
 * step. On success, setBundle ignores the result bundle and takes the message and the back-step
 * count from the fragment.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Listener of an operation the user has to confirm; the fragment gets TYPE_CONFIRMATION with its
 * errors, so a confirmation request can be shown for it.
 */
public class ConfirmationRequestListener extends OverContentRequestListener<DataDroidFragment> {

    public ConfirmationRequestListener(DataDroidFragment fragment) {
        super(fragment, TYPE_CONFIRMATION);
    }

    /**
     * Ends a confirmed operation: the fragment's message, then back as many screens as it asks.
     */
    @Override
    public void setBundle(Bundle resultData) {
        BaseActivity activity = fragment.getBaseActivity();
        // The fragment may be detached when the answer arrives; then no message is shown and
        // nothing is popped.
        if (activity == null) {
            return;
        }
        String message = fragment.getConfirmMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        // Each pass goes back one screen, e.g. 2 goes back two; a count of 0 or less leaves the
        // current screen.
        for (int i = fragment.getBackStepCountAfterConfirm(); i > 0; i--) {
            activity.onBackPressed();
        }
    }
}
