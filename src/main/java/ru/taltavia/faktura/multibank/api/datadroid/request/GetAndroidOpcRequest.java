/*
 * Asks the server for the opaque payment data of a card. Inside parse, it passes that data to
 * AndroidPayApi.addCard together with the card's type, last four digits and name. Those three
 * details are captured in the constructor, then written to and read from the parcel in the same
 * order, so they survive parcelling between creation and reply. parse throws JSONException when
 * the reply has no opc, so addCard only ever runs with a value.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Gets the opaque payment card (OPC) of a card from the bank and hands it to AndroidPayApi to push
 * the card into the Google wallet; the caller's listener gets no data.
 */
public class GetAndroidOpcRequest extends Request {

    public static final String URL = "json/getAndroidOpc";

    // Card details the wallet shows; kept here because the card itself is not parcelled.
    private String cardType;
    private String last4Pan;
    private String cardName;

    public GetAndroidOpcRequest(Card card) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("product", card.getProductId());
        // The type is kept as its enum constant name so it can be written with writeString. It is
        // null when the card has no type.
        cardType = card.getType() == null ? null : card.getType().name();
        last4Pan = card.getLast4Pan();
        cardName = card.getName();
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        String opc = json == null ? null : JsonParser.getNullableString(json, "opc");
        // A missing reply object and a missing opc field are both reported as a malformed
        // response, before addCard is reached.
        if (opc == null) {
            throw new JSONException("wrong structure of response: there is no opc");
        }
        AndroidPayApi.addCard(opc, cardType, last4Pan, cardName);
        // Null is returned because the result of this request is the side effect of addCard.
        return null;
    }

    /* Parcelable */
    private GetAndroidOpcRequest(final Parcel in) {
        super(in);
        // Reads must follow the order used in writeToParcel: type, last four digits, then name.
        // Swapping two lines would mix up the strings without any error.
        cardType = in.readString();
        last4Pan = in.readString();
        cardName = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The base state is written first because the private constructor calls super(in) before
        // it reads the three strings.
        super.writeToParcel(out, flags);
        out.writeString(cardType);
        out.writeString(last4Pan);
        out.writeString(cardName);
    }

    public static final Parcelable.Creator<GetAndroidOpcRequest> CREATOR = new Parcelable.Creator<GetAndroidOpcRequest>() {
        public GetAndroidOpcRequest createFromParcel(final Parcel in) {
            return new GetAndroidOpcRequest(in);
        }

        public GetAndroidOpcRequest[] newArray(final int size) {
            return new GetAndroidOpcRequest[size];
        }
    };
}
