/*
 * Runs the form for reissuing a card. The card comes from the arguments; when there is none, it is
 * looked up among the accounts by account number and card tail through
 * SearchCardInAccountsListener, which answers in endSearchCard. Once the card is known,
 * requestForm loads a CardReissueForm, and FormListener stores it and calls checkForm. createForm
 * then builds the reason, the comment, the optional office and the optional lock switch from it.
 * createRequest reads those controls and sends null for the ones that were not built. The loaded
 * form is saved in the instance state, so recreation skips both requests.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardHost;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardInAccountsListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardReissueRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardReissueForm;
import ru.taltavia.faktura.multibank.model.Reason;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Application to reissue a card: the reason, a comment, the office where the new card is taken
 * and, when the bank allows it, the lock of the current card. A deep link gives only the account
 * number and the last digits of the card, which is looked up first.
 */
public class CardReissueFragment extends FormFragment implements SearchCardHost {

    private static final String ACCOUNT_NUMBER = "account_number";
    private static final String PAN_TAIL = "panTail";

    /**
     * Stays null until it is found in the arguments or by the account search. requestForm and
     * createRequest dereference it, so they must run only after it is set.
     */
    private Card card;
    /**
     * Reissue options from the server. Null means not loaded yet, and createForm refuses to build
     * without it.
     */
    private CardReissueForm form;
    private ComboboxControl reason;
    private TextboxControl comment;
    /**
     * Office stays null when the form has no offices, and blockCard stays null when the bank does
     * not allow locking. createRequest turns each null into a null parameter.
     */
    private ComboboxControl office;
    private CheckboxControl blockCard;

    public static CardReissueFragment newInstance(String accountNumber, String panTail) {
        CardReissueFragment fragment = new CardReissueFragment();
        Bundle args = new Bundle();
        // Null inputs are replaced by WITHOUT_DATA, so getAccountNumber and getPanTail never
        // return null for fragments made here.
        args.putString(ACCOUNT_NUMBER, accountNumber == null ? SearchCardInAccountsListener.WITHOUT_DATA : accountNumber);
        args.putString(PAN_TAIL, panTail == null ? SearchCardInAccountsListener.WITHOUT_DATA : panTail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance puts no card into the arguments. Whenever getCard yields null, requestData
        // starts the account search instead of loading the form.
        card = CardDetailFragment.getCard(getArguments());
        if (savedInstanceState != null) {
            form = savedInstanceState.getParcelable(CardReissueRequest.FORM_URL);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showCard(view);
        return view;
    }

    private void showCard(View view) {
        AbstractFinancesFragment finances = FragmentHelper.getFinancesFragment(getActivity());
        // Three guards apply: card is null while the search is running, and getView can be null
        // when the search ends without a view.
        if (finances != null && card != null && view != null) {
            finances.getCardViewForDetailPage((ViewGroup) view.findViewById(R.id.no_padding_container), card);
        }
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // A restored form means nothing has to be fetched; createForm builds straight from it.
        if (form != null) {
            return;
        }
        if (card == null) {
            sendRequest(GetFinancesRequest.newAccountsRequest().addListener(new SearchCardInAccountsListener(this)));
        } else {
            requestForm();
        }
    }

    private void requestForm() {
        sendRequest(CardReissueRequest.requestForm(card.getProductId()).addListener(new FormListener(this)));
    }

    @Override
    public String getAccountNumber() {
        return requireArguments().getString(ACCOUNT_NUMBER, SearchCardInAccountsListener.WITHOUT_DATA);
    }

    @Override
    public String getPanTail() {
        return requireArguments().getString(PAN_TAIL, SearchCardInAccountsListener.WITHOUT_DATA);
    }

    @Override
    public void endSearchCard(Card selectCard) {
        // When no card matches, the screen is replaced by the finances list instead of showing a
        // form with no card.
        if (selectCard == null) {
            replaceLastFragment(new FinancesFragment());
            return;
        }
        card = selectCard;
        // The card header could not be drawn in onCreateView while card was null, so it is drawn
        // now.
        showCard(getView());
        requestForm();
    }

    @Override
    protected void createForm() throws NoValidFormException {
        // Without a loaded form there is nothing to build, which is reported as
        // NoValidFormException.
        if (form == null) {
            throw new NoValidFormException();
        }
        formLayout.clearForm();
        ArrayList<SelectItem> reasons = new ArrayList<>();
        // Each reason becomes a select row with its id and display name.
        for (Reason item : form.getReasons()) {
            reasons.add(new SelectItem(item.getId(), item.getName()));
        }
        reason = addCombobox(R.string.frag_a_reissue_reason, reasons);
        comment = formLayout.addTextbox(Field.newMemo("description", R.string.detail_additional_comment, 250, false, null), this);
        // The office choice is offered only when the form lists at least one office.
        if (!form.getOffices().isEmpty()) {
            office = addCombobox(R.string.frag_a_reissue_office, new ArrayList<>(form.getOffices()));
        }
        // The lock switch exists only when the bank allows locking the old card.
        if (form.isAbilityBlockCard()) {
            blockCard = formLayout.addDefaultSwitchControl(
                    Field.newCheckbox(null, getString(R.string.frag_a_lock_old_card), true, false), this, null);
        }
        viewsState.setBtnText(R.string.frag_a_send_application);
    }

    /**
     * Builds a combobox whose label is the given string resource and whose rows are the given
     * items, adds it to the layout and returns it so its value can be read in createRequest.
     */
    private ComboboxControl addCombobox(int name, ArrayList<SelectItem> rows) {
        ComboboxControl control = new ComboboxControl(requireContext());
        control.setFragment(this);
        control.setField(Field.newCombobox(name, rows, null, null));
        formLayout.addToLayout(control);
        return control;
    }

    @Override
    protected Request createRequest() {
        // The lock choice is sent as the text "true" or "false" from String.valueOf. It is sent as
        // null when the switch was never built, which keeps "not offered" apart from "unchecked".
        return CardReissueRequest.action(card.getProductId(), reason.getValue(), comment.getValue(),
                office == null ? null : office.getValue(),
                blockCard == null ? null : String.valueOf(blockCard.isChecked()));
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.frag_a_reissue_sent);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_reissue_card);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_reissue", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CardReissueRequest.FORM_URL, form);
    }

    private static class FormListener extends InsteadOfContentRequestListener<CardReissueFragment> {

        FormListener(CardReissueFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Stores the form before checkForm, because createForm reads this field and throws
            // while it is null.
            fragment.form = resultData.getParcelable(CardReissueRequest.FORM_URL);
            fragment.checkForm();
        }
    }
}
