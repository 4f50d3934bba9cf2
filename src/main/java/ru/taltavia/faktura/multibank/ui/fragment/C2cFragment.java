/*
 * Card-to-card transfer form: createForm builds the source-account combobox, the payee card field
 * with an NFC reader button, the payee surname (own-bank transfers only) and the sum. validate
 * adds a card-length check to the parent's checks, and createRequest turns the fields into a
 * CardToCardTransferRequest. The INNER argument chooses between own bank and other bank for the
 * form, subtitle, request and analytics; ONLY_CARD_TO_CARD changes only the title. rnd is created
 * once per transfer and kept across rotation, so every try of that transfer sends the same value.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.UUID;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardToCardTransferRequest;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.view.NfcRecognizeButton;
import ru.taltavia.faktura.network.request.Request;

/**
 * Transfer from the user's card to a card given by its number: of this bank (with the payee's
 * surname to check) or of another bank; the card-to-card entry of the transfers offers the other
 * bank's variant under its own name.
 */
public class C2cFragment extends PaymentFragment {

    private static final String INNER = "inner";
    private static final String ONLY_CARD_TO_CARD = "only_card_to_card";
    private static final String RND = "rnd";
    /**
     * The card number must have 16 to 19 digits; the maximum is set as the field's length cap and
     * the minimum is checked in validate.
     */
    private static final int CARD_MIN_LENGTH = 16;
    private static final int CARD_MAX_LENGTH = 19;

    private TextboxControl toCard;
    private TextboxControl amount;
    private TextboxControl payeeSurname;
    /** Sent with every try of the same transfer, so the server counts it once. */
    private String rnd;

    public static C2cFragment newInstance(boolean isInner) {
        C2cFragment fragment = new C2cFragment();
        Bundle args = new Bundle();
        args.putBoolean(INNER, isInner);
        fragment.setArguments(args);
        return fragment;
    }

    public static C2cFragment onlyCardToCard() {
        C2cFragment fragment = newInstance(false);
        // Adds the flag to the arguments set by newInstance, so this entry is always an other-bank
        // transfer.
        fragment.requireArguments().putBoolean(ONLY_CARD_TO_CARD, true);
        return fragment;
    }

    private boolean isInner() {
        return requireArguments().getBoolean(INNER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new value only on first creation; after rotation the saved one is reused, so a retry
        // is still the same transfer.
        rnd = savedInstanceState == null ? UUID.randomUUID().toString() : savedInstanceState.getString(RND);
    }

    @Override
    public String getTitleName() {
        return getString(requireArguments().getBoolean(ONLY_CARD_TO_CARD) ? R.string.c2c_b2p : R.string.by_card_number);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(isInner() ? R.string.own_bank : R.string.other_bank),
                R.drawable.ic_transfer_by_card_number, 0, 0, false, null);
    }

    @Override
    protected void createForm() {
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.C2C_OTHER_WRITE_OFF_ONLY_CARD, orderForm == null ? null : orderForm.getFrom(),
                false, true), this);
        fromAccountField.setBigTitle();
        toCard = formLayout.addTextbox(Field.newTextbox(null, R.string.frag_a_payee_card, R.string.empty, null,
                false, true, true), this);
        toCard.setMaxLength(CARD_MAX_LENGTH);
        addNfcButton();
        if (isInner()) {
            // The surname field, limited to 60 characters, is only built for own-bank transfers;
            // elsewhere payeeSurname stays null and the request sends null.
            payeeSurname = formLayout.addTextbox(Field.newMemo(null, R.string.frag_a_payee_surname, 60, true,
                    orderForm == null ? null : orderForm.getToName()), this);
        }
        amount = formLayout.addTextbox(Field.newTextbox(null, R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        // The validator is attached to the sum field only.
        amount.addValidator(Validator.SUM_VALIDATOR);
        viewsState.setBtnText(R.string.btn_transfer);
    }

    /**
     * A card held to the phone gives the payee's card number: the button beside the field reads it
     * by NFC where the phone has NFC, and asks to turn NFC on where it is off.
     */
    private void addNfcButton() {
        NfcRecognizeButton nfc = new NfcRecognizeButton(requireContext());
        nfc.setImageResource(R.drawable.ic_nfc);
        nfc.setBackgroundColor(Color.TRANSPARENT);
        nfc.setCardListener(new NfcRecognizeButton.CardNumberListener() {
            @Override
            public void onCardFound(@NonNull String number) {
                toCard.setValue(number);
            }

            @Override
            public void onAskToTurnOnNfc(@NonNull String defaultMessage) {
                Toast.makeText(requireContext(), defaultMessage, Toast.LENGTH_LONG).show();
            }
        });
        ((ViewGroup) toCard.findViewById(R.id.input_layout).getParent()).addView(nfc);
    }

    @Override
    public boolean validate() {
        boolean valid = super.validate();
        String number = toCard.getValue();
        // The length is checked only when the parent's checks pass, so just one error shows at a
        // time; a null or 15-digit number fails.
        if (valid && (number == null || number.length() < CARD_MIN_LENGTH)) {
            toCard.showError(getString(R.string.check_value));
            return false;
        }
        return valid;
    }

    /**
     * The payee's card goes in params, which the server also reads as separate fields.
     */
    @Override
    protected Request createRequest() {
        // The number is URL-encoded; for example, card 1234567812345678 on an own-bank transfer
        // gives toCard=1234567812345678&inner=true.
        String params = "toCard=" + Uri.encode(toCard.getValue()) + "&inner=" + isInner();
        return new CardToCardTransferRequest(fromAccountField.getValue(), amount.getValue(), null, params, rnd,
                payeeSurname == null ? null : payeeSurname.getValue(), getTemplateId(), pfmCategoryCode, null);
    }

    @Override
    public String getAnalyticsCategory() {
        return "transfers";
    }

    @Override
    public String getAnalyticsScreenName() {
        // The card-to-card entry also reports as the other-bank screen, since it is never inner.
        return isInner() ? "screen_c2c_own_bank" : "screen_c2c_other_bank";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RND, rnd);
    }
}
