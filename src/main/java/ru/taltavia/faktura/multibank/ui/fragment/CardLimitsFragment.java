/*
 * Shows and edits the spending limits of one card, which is taken from the arguments through
 * CardDetailFragment.getCard. The raw JSON answer of the limits request is kept as a string in
 * limits. requestData sends the request only while that string is null, and the listener fills it
 * and calls checkForm. createForm turns each element of its "limits" array into a LimitControl.
 * The same string is saved in the instance state under CardLimitsRequest.URL, so after recreation
 * the form is rebuilt without a new request. Saving sends the edited layout through
 * CardLimitsRequest.change.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardLimitsRequest;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.LimitControl;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Spending limits of the card opened on the card screen: for each limit the amount used, what is
 * left and the limit itself, which can be changed up to the greatest one the bank allows.
 */
public class CardLimitsFragment extends FormFragment {

    private Card card;
    /**
     * Raw JSON of the last limits answer. Null means nothing is loaded yet, and that makes
     * requestData fetch it.
     */
    private String limits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = CardDetailFragment.getCard(requireArguments());
        if (savedInstanceState != null) {
            // Restoring the saved answer here is what lets requestData skip the network call after
            // recreation.
            limits = savedInstanceState.getString(CardLimitsRequest.URL);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AbstractFinancesFragment finances = FragmentHelper.getFinancesFragment(getActivity());
        // The card header is drawn only when the activity holds a finances fragment; otherwise the
        // container stays empty.
        if (finances != null) {
            finances.getCardViewForDetailPage((ViewGroup) view.findViewById(R.id.no_padding_container), card);
        }
        return view;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        if (limits == null) {
            sendRequest(CardLimitsRequest.get(card.getProductId()).addListener(new LimitsListener(this)));
        }
    }

    /**
     * Every limit of the answer is a field (reqKey, name, hint) with usedAmount, value, maxValue
     * and currency.
     */
    @Override
    protected void createForm() throws NoValidFormException {
        // Cleared first so that a repeated call does not append a second set of limit controls to
        // the layout.
        formLayout.clearForm();
        JSONArray array;
        try {
            array = new JSONObject(limits).optJSONArray("limits");
        } catch (JSONException | NullPointerException e) {
            throw new NoValidFormException();
        }
        // A missing "limits" key gives a null array, so the loop is skipped and no control is
        // added.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            Field field = Field.parse(json);
            // Elements that Field.parse rejects are skipped, so there can be fewer controls than
            // array elements.
            if (field == null) {
                continue;
            }
            LimitControl control = new LimitControl(requireContext());
            control.setFragment(this);
            control.setField(field);
            formLayout.addToLayout(control);
            // usedAmount and value are read as non-nullable doubles, while maxValue may be absent
            // and is passed as a nullable value.
            control.setCurrentLimit(JsonParser.getNotNullableDouble(json, "usedAmount"),
                    JsonParser.getNotNullableDouble(json, "value"),
                    JsonParser.getNullableDouble(json, "maxValue"),
                    Currency.parse(json.optJSONObject("currency")));
        }
        viewsState.setBtnText(R.string.frag_a_save);
    }

    @Override
    protected void onFormCreated() {
        // When no limit became a control, the screen shows the no-limits text and hides the save
        // button, so an empty change cannot be sent.
        if (formLayout.getFields().isEmpty()) {
            viewsState.setEmptyShow(getString(R.string.frag_a_no_limits));
            viewsState.setBtnHide();
        }
    }

    @Override
    protected Request createRequest() {
        return CardLimitsRequest.change(card.getProductId(), formLayout);
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.frag_a_limits_saved);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_a_card_limits);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_limits", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CardLimitsRequest.URL, limits);
    }

    private static class LimitsListener extends InsteadOfContentRequestListener<CardLimitsFragment> {

        LimitsListener(CardLimitsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Stores the raw answer first, because checkForm leads to createForm, which parses
            // this field.
            fragment.limits = resultData.getString(CardLimitsRequest.URL);
            fragment.checkForm();
        }
    }
}
