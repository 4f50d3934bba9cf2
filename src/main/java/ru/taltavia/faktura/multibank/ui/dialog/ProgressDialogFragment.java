/*
 * Shows a plain, untitled dialog whose whole content is the progress view layout, for callers to
 * put over a screen while their work runs.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.databinding.ProgressViewStateBinding;

/**
 * A progress that covers the screen and cannot be cancelled while the work it stands for runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and touches outside are ignored, so the dialog only goes away when the code
        // that showed it dismisses it.
        setCancelable(false);
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ProgressViewStateBinding.inflate(getLayoutInflater()).getRoot());
        return dialog;
    }
}
