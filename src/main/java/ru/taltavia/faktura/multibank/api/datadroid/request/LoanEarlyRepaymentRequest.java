/*
 * Two factories share one private constructor, which posts the bank id with the loan's contract
 * date and number. form() adds nothing more. send() adds the repayment type and date and,
 * optionally, the partial-repayment fields. parse tells the two apart only by the URL: a form()
 * reply is read by LoanEarlyRepaymentForm.parse, while a send() reply gives no Bundle. The Parcel
 * constructor and CREATOR pass only through the Request base.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentForm;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.LoanEarlyRepaymentType;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Early repayment of a loan found by its contract date and number: form() asks what the bank
 * allows for it (a LoanEarlyRepaymentForm under FORM_URL), send() applies for the repayment.
 */
public class LoanEarlyRepaymentRequest extends Request {

    public static final String FORM_URL = "json/loanEarlyRepaymentForm";
    public static final String SEND_URL = "json/loanEarlyRepayment";

    public static LoanEarlyRepaymentRequest form(String docDate, String docNumber) {
        return new LoanEarlyRepaymentRequest(FORM_URL, docDate, docNumber);
    }

    /**
     * amount and mode concern a partial repayment only and are null for a full one.
     */
    public static LoanEarlyRepaymentRequest send(String docDate, String docNumber, LoanEarlyRepaymentType type,
                                                 String date, Double amount, EarlyRepaymentParams.Mode mode) {
        LoanEarlyRepaymentRequest request = new LoanEarlyRepaymentRequest(SEND_URL, docDate, docNumber);
        // The enum constant's name is what gets sent, so renaming a constant changes what the
        // server receives.
        request.appendParameter("loanEarlyRepaymentType", type.name());
        request.appendParameter("date", date);
        // A null amount or mode is left out entirely rather than sent empty.
        if (amount != null) {
            request.appendParameter("amount", amount);
        }
        if (mode != null) {
            request.appendParameter("rescheduledDecreaseMode", mode.name());
        }
        return request;
    }

    private LoanEarlyRepaymentRequest(String url, String docDate, String docNumber) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("docDate", docDate);
        appendParameter("docNumber", docNumber);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        // Both URLs go through processErrors before this check. "json/loanEarlyRepayment" does not
        // contain "json/loanEarlyRepaymentForm", so send requests return null here. The reverse
        // containment does hold, so a test for SEND_URL would match both kinds.
        if (!getUrl().contains(FORM_URL)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // json may be null after processErrors and goes to LoanEarlyRepaymentForm.parse unchecked.
        bundle.putParcelable(FORM_URL, LoanEarlyRepaymentForm.parse(json));
        return bundle;
    }

    /* Parcelable */
    private LoanEarlyRepaymentRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LoanEarlyRepaymentRequest> CREATOR = new Parcelable.Creator<LoanEarlyRepaymentRequest>() {
        public LoanEarlyRepaymentRequest createFromParcel(final Parcel in) {
            return new LoanEarlyRepaymentRequest(in);
        }

        public LoanEarlyRepaymentRequest[] newArray(final int size) {
            return new LoanEarlyRepaymentRequest[size];
        }
    };
}
