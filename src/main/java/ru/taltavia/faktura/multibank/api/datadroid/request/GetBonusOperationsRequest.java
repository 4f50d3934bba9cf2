/*
 * Requests the bonus history of one loyalty programme for the selected bank. The reply is parsed
 * with StatementResult and stored under the statement key of GetStatementRequest, so a listener
 * that reads statements reads this result the same way. The constructor sends the bank id and the
 * loyalty id, and parse returns a Bundle with that single entry.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.StatementResult;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Accruals and write-offs of bonuses in a loyalty programme, answered like a statement (its
 * "operations"), under GetStatementRequest.BUNDLE_EXTRA_STATEMENT_RESPONSE.
 */
public class GetBonusOperationsRequest extends Request {

    public static final String URL = "json/getBonusOperations";

    public GetBonusOperationsRequest(long loyaltyId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // loyaltyId is a primitive long, so it is always sent, and the caller must supply a real
        // id.
        appendParameter("loyaltyId", loyaltyId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The output of processErrors goes to StatementResult.parse without a null check here, so
        // that parser receives whatever processErrors returns.
        bundle.putParcelable(GetStatementRequest.BUNDLE_EXTRA_STATEMENT_RESPONSE,
                StatementResult.parse(ErrorHandler.processErrors(result)));
        return bundle;
    }

    private GetBonusOperationsRequest(final Parcel in) {
        // There are no fields beyond the base request, so nothing else is read from the parcel.
        super(in);
    }

    public static final Parcelable.Creator<GetBonusOperationsRequest> CREATOR = new Parcelable.Creator<GetBonusOperationsRequest>() {
        public GetBonusOperationsRequest createFromParcel(final Parcel in) {
            return new GetBonusOperationsRequest(in);
        }

        public GetBonusOperationsRequest[] newArray(final int size) {
            return new GetBonusOperationsRequest[size];
        }
    };
}
