/*
 * The constructor hands URL and POST to PayRequest, then appends the payee, the amount, the source
 * and the 3-D Secure values, so the request sends nothing PayRequest does not already send besides
 * these. Parsing the answer is left entirely to PayRequest. The private Parcel constructor and
 * CREATOR rebuild the request from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Transfer to the card of a payee found by phone number; the reply is parsed by PayRequest.
 */
public class Card2CardTransferByPhoneNumberRequest extends PayRequest {

    public static final String URL = "json/card2CardTransferByPhoneNumber";

    /**
     * The 3-D Secure values are sent even when null, as in PayCreditRequest; sure tells the server
     * that the 3-D Secure 2.0 step (code 19) has already been passed.
     */
    public Card2CardTransferByPhoneNumberRequest(String phoneNumber, String payeeName, String payeeBank,
                                                 Double amount, String from, Boolean sure,
                                                 String threeDSCompInd, String threeDSServerTransID,
                                                 String threeDSMethodUrl) {
        super(URL, NetworkConnection.Method.POST, null, null);
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("payeeName", payeeName);
        appendParameter("payeeBank", payeeBank);
        // The sum goes as plain decimal text, so large values are not sent in exponent form.
        appendParameter("amount", amount == null ? null : BigDecimal.valueOf(amount).toPlainString());
        appendParameter("from", from);
        // A null sure counts as false, so only an explicit true is sent as true.
        appendParameter("sure", sure != null && sure);
        appendParameter("threeDSCompInd", threeDSCompInd);
        appendParameter("threeDSServerTransID", threeDSServerTransID);
        // The field threeDSMethodUrl is sent under the key threeDSThreeDSMethodURL; the key must
        // stay spelled exactly as the server expects.
        appendParameter("threeDSThreeDSMethodURL", threeDSMethodUrl);
    }

    /* Parcelable */
    private Card2CardTransferByPhoneNumberRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Card2CardTransferByPhoneNumberRequest> CREATOR =
            new Parcelable.Creator<Card2CardTransferByPhoneNumberRequest>() {
        public Card2CardTransferByPhoneNumberRequest createFromParcel(final Parcel in) {
            return new Card2CardTransferByPhoneNumberRequest(in);
        }

        public Card2CardTransferByPhoneNumberRequest[] newArray(final int size) {
            return new Card2CardTransferByPhoneNumberRequest[size];
        }
    };
}
