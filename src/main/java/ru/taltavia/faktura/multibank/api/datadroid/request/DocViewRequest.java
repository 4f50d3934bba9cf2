/*
 * Fetches the view of a single bank document, picking both the endpoint and the response parser
 * from the document's DocKind. requestDoc maps the kind to an endpoint path and builds the
 * request. The kind is kept in a field so that parse, run later on the reply, can choose the
 * matching AbstractDocView subclass. Because parse depends on that field, writeToParcel and the
 * parcel constructor carry it across parceling after the base Request state.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.AccountCloseDocView;
import ru.taltavia.faktura.multibank.model.AccountOpenDocView;
import ru.taltavia.faktura.multibank.model.CardIssueDocView;
import ru.taltavia.faktura.multibank.model.CardLockDocView;
import ru.taltavia.faktura.multibank.model.CardReissueDocView;
import ru.taltavia.faktura.multibank.model.DepositCloseDocView;
import ru.taltavia.faktura.multibank.model.DepositOpenDocView;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.model.Document.DocKind;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView;
import ru.taltavia.faktura.multibank.model.VCardIssueDocView;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DocViewRequest extends Request {
    private static final String DEPOSIT_OPEN_DOC_URL = "json/getDepositOpenDocView";
    private static final String DEPOSIT_CLOSE_DOC_URL = "json/getDepositCloseDocView";
    private static final String LOAN_EARLY_REPAY_DOC_URL = "json/getLoanEarlyRepaymentDocView";
    private static final String ACCOUNT_OPEN_DOC_URL = "json/getAccountOpenDocView";
    private static final String ACCOUNT_CLOSE_DOC_URL = "json/getAccountCloseDocView";
    private static final String CARD_REISSUE_DOC_URL = "json/getCardReissueDocView";
    private static final String VCARD_ISSUE_DOC_URL = "json/getVCardIssueDocView";
    private static final String CARD_LOCK_DOC_URL = "json/getCardLockDocView";
    private static final String CARD_UNLOCK_DOC_URL = "json/getCardUnlockDocView";
    private static final String CARD_ISSUE_DOC_URL = "json/getDocView";

    /**
     * Returns null rather than a request when docKind is null or has no endpoint here, so callers
     * must check the result. Example: DEPOSIT_CLOSE gives json/getDepositCloseDocView, while
     * CARD_ISSUE uses the generic json/getDocView.
     */
    public static DocViewRequest requestDoc(DocKind docKind, long docId) {
        String URL = null;
        if (docKind != null) {
            switch (docKind) {
                case DEPOSIT_OPEN:
                    URL = DEPOSIT_OPEN_DOC_URL;
                    break;
                case DEPOSIT_CLOSE:
                    URL = DEPOSIT_CLOSE_DOC_URL;
                    break;
                case LOAN_EARLY_REPAY:
                    URL = LOAN_EARLY_REPAY_DOC_URL;
                    break;
                case ACCOUNT_OPEN:
                    URL = ACCOUNT_OPEN_DOC_URL;
                    break;
                case ACCOUNT_CLOSE:
                    URL = ACCOUNT_CLOSE_DOC_URL;
                    break;
                case CARD_REISSUE:
                    URL = CARD_REISSUE_DOC_URL;
                    break;
                case VCARD_ISSUE:
                    URL = VCARD_ISSUE_DOC_URL;
                    break;
                case CARD_LOCK:
                    URL = CARD_LOCK_DOC_URL;
                    break;
                case CARD_UNLOCK:
                    URL = CARD_UNLOCK_DOC_URL;
                    break;
                case CARD_ISSUE:
                    URL = CARD_ISSUE_DOC_URL;
                    break;
            }
        }
        // A non-null URL implies docKind was non-null, which the private constructor relies on
        // when it calls docKind.name().
        return URL != null ? new DocViewRequest(URL, docId, docKind) : null;
    }


    private DocViewRequest(String url, long docId, DocKind docKind) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("docId", docId);
        // The kind is sent to the server as its constant name and is also remembered for parsing.
        appendParameter("kind", docKind.name());
        this.kind = docKind;
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(json);
        AbstractDocView resultObject = null;
        // A null kind, or one not listed below, leaves resultObject null, and the bundle then
        // carries null under its key.
        if (kind != null) {
            switch (kind) {
                case DEPOSIT_OPEN:
                    resultObject = DepositOpenDocView.parse(jsonObject);
                    break;
                case DEPOSIT_CLOSE:
                    resultObject = DepositCloseDocView.parse(jsonObject);
                    break;
                case LOAN_EARLY_REPAY:
                    resultObject = LoanEarlyRepaymentDocView.parse(jsonObject);
                    break;
                case ACCOUNT_OPEN:
                    resultObject = AccountOpenDocView.parse(jsonObject);
                    break;
                case ACCOUNT_CLOSE:
                    resultObject = AccountCloseDocView.parse(jsonObject);
                    break;
                case CARD_REISSUE:
                    resultObject = CardReissueDocView.parse(jsonObject);
                    break;
                case VCARD_ISSUE:
                    resultObject = VCardIssueDocView.parse(jsonObject);
                    break;
                // Lock and unlock use different endpoints but share one view type and parser.
                case CARD_LOCK:
                case CARD_UNLOCK:
                    resultObject = CardLockDocView.parse(jsonObject);
                    break;
                case CARD_ISSUE:
                    resultObject = CardIssueDocView.parse(jsonObject);
                    break;
            }
        }
        Bundle bundle = new Bundle();
        // Unlike the other requests here, the result is keyed by the fixed string
        // "saved_bundle_data", not by an endpoint path.
        bundle.putParcelable("saved_bundle_data", resultObject);
        return bundle;
    }

    /**
     * Set only by the private constructors; it decides which parser parse applies.
     */
    private DocKind kind;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base state and as a name, possibly null; the parcel constructor must
        // read the values in the same order.
        dest.writeString(this.kind == null ? null : this.kind.name());
    }

    private DocViewRequest(Parcel parcel) {
        super(parcel);
        // The kind is restored from the stored name by DocKind.getKind.
        this.kind = Document.DocKind.getKind(parcel.readString());
    }

    /**
     * Rebuilds requests through the private parcel constructor, so the kind is restored along with
     * the base state.
     */
    public static final Parcelable.Creator<DocViewRequest> CREATOR = new Parcelable.Creator<DocViewRequest>() {

        @Override
        public DocViewRequest createFromParcel(Parcel source) {
            return new DocViewRequest(source);
        }

        @Override
        public DocViewRequest[] newArray(int size) {
            return new DocViewRequest[size];
        }
    };
}
