/*
 * Builds an order payment POST through PayRequest, adding the from value, the amount and the order
 * id to the template id and PFM category that the superclass takes.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PayOrderRequest extends PayRequest {
    public static final Parcelable.Creator<PayOrderRequest> CREATOR = new Parcelable.Creator<PayOrderRequest>() {
        @Override
        public PayOrderRequest createFromParcel(final Parcel in) {
            return new PayOrderRequest(in);
        }

        @Override
        public PayOrderRequest[] newArray(final int size) {
            return new PayOrderRequest[size];
        }
    };
    /**
     * Адрес метода оплаты
     */
    public static final String URL = "json/payOrder";

    public PayOrderRequest(String from, String amount, long orderId, String templateId,
                           String pfmCategory) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("from", from);
        // The amount is sent under the key sum, unlike PayCreditRequest, which uses amount.
        appendParameter("sum", amount);
        appendParameter("orderId", orderId);
    }


    private PayOrderRequest(final Parcel in) {
        super(in);
    }
}
