/*
 * Shows progress as a dialog built on the given activity. progressShow and progressHide share the
 * single dialog field, and at most one dialog shown by this object is open at a time.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Shows progress as a modal dialog over the activity instead of inside the screen's layout.
 */
public class ProgressDialogViewState implements ViewStateInterface {

    private final Activity activity;
    private Dialog dialog;

    public ProgressDialogViewState(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void progressShow() {
        // No dialog is made for a missing or finishing activity, and a repeated call does not
        // stack a second dialog.
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) return;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        // Not cancelable, so the back key cannot close it; only progressHide does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    @Override
    public void progressHide() {
        // When progressShow found no activity, dialog stays null, so this check ends before the
        // activity is used.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        // Cleared even when no dismiss happened, so the next progressShow builds a fresh dialog.
        dialog = null;
    }
}
