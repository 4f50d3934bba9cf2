/*
 * Covers two steps of reissuing a card for a product in the selected bank: fetching the reissue
 * form and sending the filled-in application. Both factories go through one private constructor
 * that adds bankId and product. The action factory then adds reason, description, office and
 * block-card parameters. parse checks the reply for errors in both cases, but only the form
 * request puts anything in the Bundle: a CardReissueForm under FORM_URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CardReissueForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CardReissueRequest extends Request {

    public static final String FORM_URL = "json/cardReissueForm";
    /**
     * Private, so callers reach the application endpoint only through action().
     */
    private static final String ACTION_URL = "json/sendCardReissueApplication";

    private CardReissueRequest(String url, String product) {
        super(url, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("product", product);
    }

    public static CardReissueRequest requestForm(String product) {
        return new CardReissueRequest(FORM_URL, product);
    }

    public static CardReissueRequest action(String product, String reasonId, String descr, String
            officeId, String abilityBlockCard) {
        final CardReissueRequest req = new CardReissueRequest(ACTION_URL, product);

        req.appendParameter("reasonId", reasonId);
        req.appendParameter("description", descr);
        req.appendParameter("officeId", officeId);
        req.appendParameter("abilityBlockCard", abilityBlockCard);
        return req;
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);

        Bundle bundle = new Bundle();
        // For the application request the Bundle is returned empty; passing the error check is the
        // only result.
        if (getUrl().contains(FORM_URL)) {
            CardReissueForm form = CardReissueForm.parse(json);
            bundle.putParcelable(FORM_URL, form);
        }
        return bundle;
    }

    /* Parcelable */
    private CardReissueRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CardReissueRequest> CREATOR = new Parcelable.Creator<CardReissueRequest>() {
        public CardReissueRequest createFromParcel(final Parcel in) {
            return new CardReissueRequest(in);
        }

        public CardReissueRequest[] newArray(final int size) {
            return new CardReissueRequest[size];
        }
    };
}
