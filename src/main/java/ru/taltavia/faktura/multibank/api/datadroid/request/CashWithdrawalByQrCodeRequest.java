/*
 * The class extends PayRequest, so the withdrawal call reuses the payment result-code check and
 * response parsing. The form call opts out of both through the two overrides. Both calls send the
 * selected bank's id from the shared constructor. The form call carries no template or category;
 * the withdrawal adds the QR code and then every field of the form. parse keys the form result by
 * FORM_URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CashWithdrawalByQrCodeForm;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Cash withdrawal at an ATM by the QR code it shows: the form (its info block, under FORM_URL),
 * or the withdrawal with the code and the fields of the form, answered like any payment.
 */
public class CashWithdrawalByQrCodeRequest extends PayRequest {

    /**
     * FORM_URL starts with the whole of ACTION_URL, so a contains test for ACTION_URL alone also
     * matches the form path.
     */
    public static final String FORM_URL = "json/cashWithdrawalByQrCodeForm";
    private static final String ACTION_URL = "json/cashWithdrawalByQrCode";

    /**
     * The form has no template and no category, so both are passed to PayRequest as null.
     */
    public static CashWithdrawalByQrCodeRequest form() {
        return new CashWithdrawalByQrCodeRequest(FORM_URL, null, null);
    }

    /**
     * The QR code is appended before the form fields. templateId and pfmCategory go to PayRequest
     * rather than being appended here.
     */
    public static CashWithdrawalByQrCodeRequest withdraw(String qrCode, FormLayout form, String templateId, String pfmCategory) {
        CashWithdrawalByQrCodeRequest request = new CashWithdrawalByQrCodeRequest(ACTION_URL, templateId, pfmCategory);
        request.appendParameter("qrCode", qrCode);
        for (FieldToServer field : form.getFields()) {
            request.appendParameter(field.getReqKey(), field.getValue());
        }
        return request;
    }

    /**
     * The selected bank id is read when the request is built.
     */
    private CashWithdrawalByQrCodeRequest(String url, String templateId, String pfmCategory) {
        super(url, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public void verifyCode(int resultCode) {
        // Both tests are needed because the form path also contains ACTION_URL. Without the second
        // test the form request would get the payment result-code check; for the form, this method
        // does nothing.
        if (getUrl().contains(ACTION_URL) && !getUrl().contains(FORM_URL)) {
            super.verifyCode(resultCode);
        }
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        if (getUrl().contains(FORM_URL)) {
            Bundle bundle = new Bundle();
            // The result of processErrors is passed straight on, so handling a null object is left
            // to CashWithdrawalByQrCodeForm.parse.
            bundle.putParcelable(FORM_URL, CashWithdrawalByQrCodeForm.parse(ErrorHandler.processErrors(response)));
            return bundle;
        }
        // Only the withdrawal reaches here, and it is parsed as a payment by PayRequest.
        return super.parse(response);
    }

    private CashWithdrawalByQrCodeRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<CashWithdrawalByQrCodeRequest> CREATOR = new Parcelable.Creator<CashWithdrawalByQrCodeRequest>() {
        public CashWithdrawalByQrCodeRequest createFromParcel(final Parcel in) {
            return new CashWithdrawalByQrCodeRequest(in);
        }

        public CashWithdrawalByQrCodeRequest[] newArray(final int size) {
            return new CashWithdrawalByQrCodeRequest[size];
        }
    };
}
