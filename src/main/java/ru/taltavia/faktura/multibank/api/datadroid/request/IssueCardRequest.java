/*
 * Sends a card-issue order for an account as one POST and only checks the reply for errors. The
 * constructor gathers the account, currency, card and plastic type, holder name, codeword, branch
 * id, an optional SMS-informing choice and the digital-card flag. parse returns no data. CREATOR
 * and the private Parcel constructor restore the request from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class IssueCardRequest extends Request {

    public static final Parcelable.Creator<IssueCardRequest> CREATOR = new Parcelable.Creator<IssueCardRequest>() {
        @Override
        public IssueCardRequest createFromParcel(final Parcel in) {
            return new IssueCardRequest(in);
        }

        @Override
        public IssueCardRequest[] newArray(final int size) {
            return new IssueCardRequest[size];
        }
    };

    /**
     * Адрес выпуска карты
     */
    private static final String URL = "json/issueCard";

    public IssueCardRequest(long accountId,
                            String currency,
                            String cardType,
                            String plasticType,
                            String name,
                            String codeword,
                            String filialId,
                            Boolean smsInforming,
                            boolean digitalCard) {
        super(URL, NetworkConnection.Method.POST);
        // The account id is sent under the server key id.
        appendParameter("id", accountId);
        appendParameter("currency", currency);
        appendParameter("cardType", cardType);
        appendParameter("plasticType", plasticType);
        appendParameter("holderName", name);
        appendParameter("codeword", codeword);
        appendParameter("filialId", filialId);
        // smsInforming is a boxed Boolean: null leaves the parameter out entirely, while true or
        // false send it; digitalCard is primitive and is always sent.
        if(smsInforming != null) {
            appendParameter("smsInforming", smsInforming);
        }
        appendParameter("digitalCard", digitalCard);
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        // The reply goes through ErrorHandler only for its checks; the parsed object is discarded
        // and parse returns null, so a successful call yields no result Bundle.
        ErrorHandler.processErrors(json);
        return null;
    }


    private IssueCardRequest(final Parcel in) {
        super(in);
    }
}
