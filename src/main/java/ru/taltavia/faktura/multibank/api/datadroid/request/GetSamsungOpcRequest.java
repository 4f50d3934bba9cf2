/*
 * Posts the card's product id with the wallet and device ids, then hands the returned opc to
 * SamsungPayApi.addCard. addCard also needs the card's tokenization provider and last four digits.
 * Those two values are taken from the Card at construction and kept in fields, because parse only
 * sees the reply text. writeToParcel and the Parcel constructor carry both fields so that a
 * rebuilt request can still add the card.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Gets the provisioning payload (OPC) of a card for the given Samsung wallet and device, then adds
 * the card through SamsungPayApi; the caller's listener gets no data.
 */
public class GetSamsungOpcRequest extends Request {

    public static final String URL = "json/getSamsungOpc";

    private String tokenizationProvider;
    private String last4Pan;

    public GetSamsungOpcRequest(Card card, String walletId, String deviceId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("product", card.getProductId());
        appendParameter("walletId", walletId);
        appendParameter("deviceId", deviceId);
        tokenizationProvider = SamsungPayApi.getCardTokenizationProvider(card);
        last4Pan = card.getLast4Pan();
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        String opc = json == null ? null : JsonParser.getNullableString(json, "opc");
        // A missing or null opc, or a null reply, ends in a JSONException, so addCard is never
        // called without a payload.
        if (opc == null) {
            throw new JSONException("wrong structure of response: there is no opc");
        }
        // The wallet card type comes from the bank together with the payload.
        SamsungPayApi.addCard(JsonParser.getNullableString(json, "cardType"), tokenizationProvider, last4Pan, opc);
        return null;
    }

    /* Parcelable */
    private GetSamsungOpcRequest(final Parcel in) {
        super(in);
        // Read after the base data and in the order writeToParcel writes them, provider first and
        // then last4Pan. Changing the order on one side alone would swap or misread the values.
        tokenizationProvider = in.readString();
        last4Pan = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(tokenizationProvider);
        out.writeString(last4Pan);
    }

    public static final Parcelable.Creator<GetSamsungOpcRequest> CREATOR = new Parcelable.Creator<GetSamsungOpcRequest>() {
        public GetSamsungOpcRequest createFromParcel(final Parcel in) {
            return new GetSamsungOpcRequest(in);
        }

        public GetSamsungOpcRequest[] newArray(final int size) {
            return new GetSamsungOpcRequest[size];
        }
    };
}
