/*
 * Builds a three-field form (name, phone and question) for ordering a call from one bank, whose id
 * travels in the fragment arguments. createRequest packs that id together with the filled form
 * layout into a CallbackRequest. The listener returned by getVerifyListener handles a successful
 * answer by showing a toast and then leaving the screen. The bank id must be stored by newInstance
 * before createRequest runs, because it is read back through requireArguments.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CallbackRequest;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Order of a call from the chosen bank: the user's name, the phone to call and the question.
 */
public class CallbackFragment extends FormFragment {

    private static final String BANK_ID = "bank_id";

    /**
     * Stores the bank id under BANK_ID. A fragment built with the plain constructor has no
     * arguments, so requireArguments in createRequest would throw for it.
     */
    public static CallbackFragment newInstance(long bankId) {
        CallbackFragment fragment = new CallbackFragment();
        Bundle args = new Bundle();
        args.putLong(BANK_ID, bankId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createForm() {
        formLayout.addTextbox(Field.newMemo("name", R.string.frag_a_callback_name, 100, true, null), this);
        formLayout.addMaskedTextbox(Field.newPhone("phone", R.string.frag_a_callback_phone, false), this);
        formLayout.addTextbox(Field.newMemo("question", R.string.frag_a_callback_question, 500, false, null), this);
        viewsState.setBtnText(R.string.frag_a_callback_send);
    }

    @Override
    protected Request createRequest() {
        // The whole formLayout is handed over rather than single values, so the request reads the
        // entered name, phone and question itself.
        return new CallbackRequest(requireArguments().getLong(BANK_ID), formLayout);
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new CallbackListener(this);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_callback);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_callback", null);
    }

    /**
     * The order is taken: the bank's answer (or the default one) is shown, then the screen closes.
     */
    private static class CallbackListener extends ConfirmationRequestListener {

        CallbackListener(CallbackFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // TextUtils.isEmpty covers both a missing key and an empty string, and either one
            // falls back to the local "sent" text. Otherwise the HTML is rendered and turned into
            // a plain string for the toast.
            String message = resultData.getString("confirmHtml");
            UiUtils.showCenterToast(fragment.getContext(), TextUtils.isEmpty(message)
                    ? fragment.getString(R.string.frag_a_callback_sent) : UiUtils.getHtmlFromString(message).toString());
            // Leaves the screen only after the toast is shown with the fragment's context, so the
            // message outlives the closed form.
            fragment.onBackPressed();
        }
    }
}
