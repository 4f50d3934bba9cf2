/*
 * Sends a POST with the selected bank and a loan id, then builds a LoanSchedule from the reply's
 * "payments" array, one LoanSchedulePayment per element in array order. It returns the schedule in
 * a Bundle under URL. A null reply or a missing array still yields an empty schedule rather than
 * no Bundle, so callers always find the key. The Parcel constructor and CREATOR rebuild the
 * request through the Request base.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.LoanSchedule;
import ru.taltavia.faktura.multibank.model.LoanSchedulePayment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the payment schedule of a loan: made and planned payments, as a LoanSchedule under URL.
 */
public class GetLoanScheduleRequest extends Request {

    public static final String URL = "json/getLoanSchedule";

    public GetLoanScheduleRequest(long loanId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("loanId", loanId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("payments");
        LoanSchedule schedule = new LoanSchedule();
        // The null check sits in the loop condition, so a missing array gives zero passes.
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and that null goes to
            // LoanSchedulePayment.parse as it is.
            schedule.addPayment(LoanSchedulePayment.parse(array.optJSONObject(i)));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, schedule);
        return bundle;
    }

    /* Parcelable */
    private GetLoanScheduleRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetLoanScheduleRequest> CREATOR = new Parcelable.Creator<GetLoanScheduleRequest>() {
        public GetLoanScheduleRequest createFromParcel(final Parcel in) {
            return new GetLoanScheduleRequest(in);
        }

        public GetLoanScheduleRequest[] newArray(final int size) {
            return new GetLoanScheduleRequest[size];
        }
    };
}
