/*
 * Builds a POST request for an account or card statement over a date range and converts the reply
 * into a StatementResult. The constructor fixes every parameter up front, and parse checks the
 * JSON through ErrorHandler before parsing the model. The result is returned in a one-entry Bundle
 * under BUNDLE_EXTRA_STATEMENT_RESPONSE. The private Parcel constructor and CREATOR let the
 * request be recreated from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.StatementResult;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Обработка выписки по счетам и картам пользователя
 *
 * @see StatementResult
 */
public class GetStatementRequest extends Request {
    /**
     * Required by the Android Parcelable contract; it calls the private Parcel constructor, which
     * restores only the base request state.
     */
    public static final Parcelable.Creator<GetStatementRequest> CREATOR =
            new Parcelable.Creator<GetStatementRequest>() {
                @Override
                public GetStatementRequest createFromParcel(final Parcel in) {
                    return new GetStatementRequest(in);
                }

                @Override
                public GetStatementRequest[] newArray(final int size) {
                    return new GetStatementRequest[size];
                }
            };
    /** Адрес функции получения выписки в мобильном API */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String URL = "json/statement";
    /**
     * Ключ объекта {@link StatementResult} в объекте {@link Bundle}, возвращаемом методом
     * {@code parse}
     */
    public static final String BUNDLE_EXTRA_STATEMENT_RESPONSE =
            "com.ftc.faktura.extra.StatementResponse";

    public GetStatementRequest(long accountId,
                               String cardInfo,
                               Date from,
                               Date to) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("accountId", accountId);
        appendParameter("cardInfo", cardInfo);
        // Both bounds go through the same TimeUtils.formatServerDate conversion, so from and to
        // always reach the server in one format.
        appendParameter("from", TimeUtils.formatServerDate(from));
        appendParameter("to", TimeUtils.formatServerDate(to));
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        final StatementResult result =
                StatementResult.parse(ErrorHandler.processErrors(json));
        // Capacity 1 matches the single entry stored below.
        final Bundle bundle = new Bundle(1);
        bundle.putParcelable(BUNDLE_EXTRA_STATEMENT_RESPONSE, result);
        return bundle;
    }


    private GetStatementRequest(final Parcel in) {
        super(in);
    }
}
