/*
 * Walks the user through the server's warnings for a request, one AlertDialog per warning.
 * newInstance puts the remaining warnings and the request into the arguments and sets the target
 * fragment. The dialog shows the first warning as HTML. Accepting it appends that warning's
 * parameters to the request, then either opens a new dialog with the rest of the list or, after
 * the last warning, marks the request as sure and hands it to the listener to send. Cancel only
 * dismisses, so the request is not sent. The target is told when each dialog appears and
 * disappears.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.network.request.Request;

/**
 * Shows the warnings the server sent for a request, one dialog each. Accepting the last one sends
 * the request again as confirmed, with the parameters every accepted warning added.
 */
public class WarningDialogFragment extends DialogFragment {

    private static final String ARG_REQUEST = "request";
    private static final String ARG_WARNINGS = "warnings";

    /**
     * Sends the request again once every warning is accepted.
     */
    public interface IWarningDialogListener {
        /**
         * Supplies the activity whose fragment manager shows the next warning's dialog.
         */
        FragmentActivity getActivity();

        void sendRequest(Request request);
    }

    /**
     * Told when a warning shows, when it goes and when the user accepts the request's warnings.
     */
    public interface IWarningShowListener {
        /**
         * Receives the request id each time a warning is accepted, before the next dialog or the
         * send.
         */
        void clickPositiveButton(int reqId);

        void onWarningShow();

        void onWarningDismiss();
    }

    public static WarningDialogFragment newInstance(ArrayList<Warning> warnings, Request request, Fragment target) {
        WarningDialogFragment dialog = new WarningDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_WARNINGS, warnings);
        args.putParcelable(ARG_REQUEST, request);
        dialog.setArguments(args);
        dialog.setTargetFragment(target, 42);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Warning> warnings = requireArguments().getParcelableArrayList(ARG_WARNINGS);
        // An empty or missing list, or a null message, gives an empty message, so the dialog still
        // shows and can be accepted or cancelled.
        String message = warnings == null || warnings.isEmpty() ? "" : warnings.get(0).getMessage();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.ab_title)
                .setMessage(HtmlCompat.fromHtml(message == null ? "" : message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(R.string.text_continue, (d, w) -> accept(warnings))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With several warnings, every dialog reports its own show and dismiss, so the target sees
        // one pair per warning.
        if (getTargetFragment() instanceof IWarningShowListener) {
            ((IWarningShowListener) getTargetFragment()).onWarningShow();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (getTargetFragment() instanceof IWarningShowListener) {
            ((IWarningShowListener) getTargetFragment()).onWarningDismiss();
        }
        super.onDismiss(dialog);
    }

    private void accept(ArrayList<Warning> warnings) {
        Request request = requireArguments().getParcelable(ARG_REQUEST);
        Fragment target = getTargetFragment();
        // The positive click is reported before the checks below, so it is reported even when no
        // listener can send the request.
        if (target instanceof IWarningShowListener && request != null) {
            ((IWarningShowListener) target).clickPositiveButton(request.getReqId());
        }
        // A target that does not implement IWarningDialogListener gets no fallback; the activity
        // is asked only when there is no target at all.
        IWarningDialogListener listener = target instanceof IWarningDialogListener
                ? (IWarningDialogListener) target
                : target == null && getActivity() instanceof IWarningDialogListener ? (IWarningDialogListener) getActivity() : null;
        if (listener == null || warnings == null || warnings.isEmpty() || request == null) {
            return;
        }
        // The accepted warning is removed from the list taken from this dialog's arguments, and
        // the same shortened list goes to the next dialog.
        Warning current = warnings.remove(0);
        request.appendParameters(current.getParams());
        // For example, with 3 warnings, two accepts open two more dialogs. The third accept finds
        // the list empty and sends the request, with all three warnings' parameters appended.
        if (!warnings.isEmpty()) {
            newInstance(warnings, request, target)
                    .show(listener.getActivity().getSupportFragmentManager(), FragmentHelper.getTag(WarningDialogFragment.class));
        } else {
            // Only marked as sure after every warning has been accepted.
            request.setSure(true);
            listener.sendRequest(request);
        }
    }
}
