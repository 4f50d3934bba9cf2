/*
 * Asks the server to email the printed form of an operation to a given address. One constructor
 * lets the caller choose the id parameter name, such as one of the key constants here. The other
 * sends a generic docId together with the enum name of the document kind. parse only runs error
 * handling and returns no bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendPrintedFormByEmailRequest extends Request {
	private static final String URL = "json/sendPrintedFormByEmail";
	public static final String CARD_REISSUE_DOC_ID = "cardReissueDocId";
	public static final String OPEN_DEPOSIT_DOC_ID = "depositOpenDocId";
	public static final String CLOSE_DEPOSIT_DOC_ID = "depositCloseDocId";
	public static final String V_CARD_ISSUE_DOC_ID = "vCardIssueDocId";
	public static final String LOAN_EARLY_REPAY_DOC_ID = "loanEarlyRepayDocId";
	public static final String ACCOUNT_OPEN_DOC_ID = "accountOpenDocId";
	public static final String ACCOUNT_CLOSE_DOC_ID = "accountCloseDocId";
	public static final String ORDER_ID = "orderId";
	public static final String KIND = "kind";

	/**
	 * idKey is used as the parameter name exactly as given; for example, CARD_REISSUE_DOC_ID with
	 * id 7 appends the parameter cardReissueDocId with value 7, plus email.
	 */
	public SendPrintedFormByEmailRequest(String idKey, Long id, String email) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter(idKey, id);
		appendParameter("email", email);
	}

	public SendPrintedFormByEmailRequest(Document.DocKind kind, Long id, String email) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("docId", id);
		appendParameter("kind", kind.name());
		appendParameter("email", email);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		// The parsed result is discarded and null is returned, so a successful call gives the
		// caller no data.
		ErrorHandler.processErrors(response);
		return null;
	}

	public static final Parcelable.Creator<SendPrintedFormByEmailRequest> CREATOR = new Parcelable.Creator<SendPrintedFormByEmailRequest>() {
		public SendPrintedFormByEmailRequest createFromParcel(final Parcel in) {
			return new SendPrintedFormByEmailRequest(in);
		}

		public SendPrintedFormByEmailRequest[] newArray(final int size) {
			return new SendPrintedFormByEmailRequest[size];
		}
	};

	private SendPrintedFormByEmailRequest(final Parcel in) {
		super(in);
	}
}
