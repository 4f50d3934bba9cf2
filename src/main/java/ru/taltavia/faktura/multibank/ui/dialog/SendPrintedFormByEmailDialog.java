/*
 * Lets the user send a document's printed form by e-mail and runs the send request. A newInstance
 * overload puts either a string key or a document kind in the arguments, together with the id and
 * the screen name. onCreateDialog builds an AlertDialog with an own-address choice and an address
 * field that only shows when that choice is off. The send button checks the typed address before
 * it calls send and then dismisses. send picks the request constructor from the arguments, logs
 * analytics and reports the outcome in toasts.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendPrintedFormByEmailRequest;
import ru.taltavia.faktura.multibank.databinding.DialogChooseEmailBinding;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Sends the printed form of a document by e-mail: to the client's own address the bank knows or
 * to another one typed here.
 */
public class SendPrintedFormByEmailDialog extends DialogFragment {

    private static final String ARG_ID_KEY = "id_key";
    private static final String ARG_KIND = "kind";
    private static final String ARG_ID = "id";
    private static final String ARG_SCREEN = "screen";

    /**
     * Keyed by a string; send uses this key only when no document kind was stored.
     */
    public static SendPrintedFormByEmailDialog newInstance(String idKey, Long id, String screen) {
        Bundle args = new Bundle();
        args.putString(ARG_ID_KEY, idKey);
        return create(args, id, screen);
    }

    /**
     * Keyed by document kind; a stored kind takes precedence over any string key in send.
     */
    public static SendPrintedFormByEmailDialog newInstance(Document.DocKind kind, Long id, String screen) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_KIND, kind);
        return create(args, id, screen);
    }

    private static SendPrintedFormByEmailDialog create(Bundle args, Long id, String screen) {
        // A null id is stored as 0, because a Bundle long cannot hold null.
        args.putLong(ARG_ID, id == null ? 0 : id);
        args.putString(ARG_SCREEN, screen);
        SendPrintedFormByEmailDialog dialog = new SendPrintedFormByEmailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogChooseEmailBinding binding = DialogChooseEmailBinding.inflate(getLayoutInflater());
        binding.fakeRadioBtn.setVisibility(View.GONE);
        binding.ownEmail.setText(R.string.send_to_own_email);
        binding.ownEmail.setChecked(true);
        binding.otherEmailContainer.setVisibility(View.GONE);
        // Unchecking the own-address choice shows the address field, and checking it again hides
        // the field.
        binding.ownEmail.setOnCheckedChangeListener((b, own) ->
                binding.otherEmailContainer.setVisibility(own ? View.GONE : View.VISIBLE));
        // A tap anywhere on the container flips the choice, so the whole row acts as the switch.
        binding.container.setOnClickListener(v -> binding.ownEmail.setChecked(!binding.ownEmail.isChecked()));
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.send_printed_form_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.send_printed_form_send, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The click handler is attached after the dialog is shown, replacing the builder's null
        // listener. An AlertDialog closes itself on builder buttons, so doing it this way keeps
        // the dialog open when the address is invalid.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Stays null when the own address is chosen, and send passes that null on to the
            // request.
            String email = null;
            if (!binding.ownEmail.isChecked()) {
                // A null text becomes an empty string and spaces are trimmed, so an empty or blank
                // field fails the pattern check below and shows the error.
                email = binding.otherEmail.getText() == null ? "" : binding.otherEmail.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.otherEmailContainer.setError(getString(R.string.wrong_email));
                    return;
                }
            }
            send(email);
            dismiss();
        }));
        return dialog;
    }

    private void send(String email) {
        Bundle args = requireArguments();
        // Reads 0 when the id was null at creation.
        Long id = args.getLong(ARG_ID);
        Document.DocKind kind = (Document.DocKind) args.getSerializable(ARG_KIND);
        Request request = kind != null
                ? new SendPrintedFormByEmailRequest(kind, id, email)
                : new SendPrintedFormByEmailRequest(args.getString(ARG_ID_KEY), id, email);
        // The application context is used because the dialog is dismissed right after send returns
        // and the callbacks arrive later, after its own context may be gone.
        final Context context = requireContext().getApplicationContext();
        final String screen = args.getString(ARG_SCREEN);
        // The attempt is logged before the request runs, and the success event is logged only in
        // onRequestFinished, both tagged with the same screen name.
        Analytics.logEventWithInfo(Analytics.SEND_PRINTED_FORM_BY_EMAIL, screen);
        request.addListener(new RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                Analytics.logEventWithInfo(Analytics.SEND_PRINTED_FORM_BY_EMAIL_SUCCESS, screen);
                Toast.makeText(context, R.string.send_printed_form_sent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRequestConnectionError(Request request, String message) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRequestCustomError(Request request, CustomRequestException exception) {
                // A custom error with an empty or null message falls back to the generic
                // server-error text.
                Toast.makeText(context, TextUtils.isEmpty(exception.getMessage())
                        ? context.getString(R.string.server_error_no_code) : exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        new RequestManager(context).execute(request);
    }
}
