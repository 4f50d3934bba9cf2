/*
 * Builds a loan repayment POST on top of PayRequest, which receives the endpoint, template id and
 * PFM category. This class adds the loan id, amount, from value, the three 3-D Secure fields and
 * the sure flag. Response handling is inherited from PayRequest.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос оплаты кредита
 */
public class PayCreditRequest extends PayRequest {
    public static final Parcelable.Creator<PayCreditRequest> CREATOR =
            new Parcelable.Creator<PayCreditRequest>() {
                @Override
                public PayCreditRequest createFromParcel(final Parcel in) {
                    return new PayCreditRequest(in);
                }

                @Override
                public PayCreditRequest[] newArray(final int size) {
                    return new PayCreditRequest[size];
                }
            };
    /**
     * Адрес платежа кредита
     */
    public static final String URL = "json/payCredit";


    public PayCreditRequest(long loanId, String sum, String from, String templateId,
                            String pfmCategory,
                            String threeDSCompInd, String threeDSServerTransID,
                            String threeDSMethodUrl, boolean sure) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("loanId", loanId);
        // The amount is forwarded as the caller's string under the key amount, with no formatting
        // here.
        appendParameter("amount", sum);
        appendParameter("from", from);
        appendParameter("threeDSCompInd", threeDSCompInd);
        appendParameter("threeDSServerTransID", threeDSServerTransID);
        // The method URL goes out under the exact server key threeDSThreeDSMethodURL, which
        // differs from the argument name.
        appendParameter("threeDSThreeDSMethodURL", threeDSMethodUrl);
        appendParameter("sure", sure);
    }


    private PayCreditRequest(final Parcel in) {
        super(in);
    }
}
