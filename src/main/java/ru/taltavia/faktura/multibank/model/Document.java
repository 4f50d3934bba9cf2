/*
 * Serves as the base for every bank document kind: it holds the fields all kinds share and leaves
 * names and display hooks to subclasses. The static parse reads the "kind" string and hands the
 * whole JSON object to the matching subclass's parse. The protected constructors fill kind, id,
 * the fromBank flag, number, date, subject and state, from JSON or from a parcel. State is exposed
 * to StateView through getState and setState. The parcel constructor and writeToParcel share a
 * fixed field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.freedoc.CardIssueDoc;
import ru.taltavia.faktura.multibank.model.freedoc.CardLockDoc;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDoc;
import ru.taltavia.faktura.multibank.ui.ColoredText;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public abstract class Document implements Parcelable, StateView.StateChangeable {

    /**
     * Returns null for null JSON and for a missing, empty or unrecognised kind. Kinds that share a
     * class, such as open/close and lock/unlock, also receive the resolved kind, while
     * FreeDoc.parse receives only the JSON.
     */
    public static Document parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Document doc;
        DocKind kind = DocKind.getKind(JsonParser.getNullableString(json, "kind"));
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case FREE_DOC:
                doc = FreeDoc.parse(json);
                break;
            case DEPOSIT_OPEN:
            case DEPOSIT_CLOSE:
                doc = DepositDoc.parse(kind, json);
                break;
            case LOAN_EARLY_REPAY:
                doc = LoanEarlyRepaymentDoc.parse(kind, json);
                break;
            case ACCOUNT_OPEN:
            case ACCOUNT_CLOSE:
                doc = AccountDoc.parse(kind, json);
                break;
            case CARD_REISSUE:
                doc = CardReissueDoc.parse(kind, json);
                break;
            case VCARD_ISSUE:
                doc = VCardIssueDoc.parse(kind, json);
                break;
            case CARD_LOCK:
            case CARD_UNLOCK:
                doc = CardLockDoc.parse(kind, json);
                break;
            case CARD_ISSUE:
                doc = CardIssueDoc.parse(kind, json);
                break;
            default:
                doc = null;
                break;
        }
        return doc;
    }

    protected DocKind kind;
    protected long id;
    protected boolean fromBank;
    protected String number;
    protected String date;
    protected String subject;
    protected State state;

    /**
     * Reads fields with the JsonParser helpers. json must be non-null because state is read with
     * optJSONObject directly, and a missing "state" object reaches State.parse as null.
     */
    protected Document(DocKind kind, JSONObject json) {
        this.kind = kind;
        id = JsonParser.getNotNullableLong(json, "id");
        fromBank = JsonParser.getBoolean(json, "fromBank");
        number = JsonParser.getNullableString(json, "number");
        date = JsonParser.getNullableString(json, "date");
        subject = JsonParser.getNullableString(json, "subject");
        state = State.parse(json.optJSONObject("state"));
    }

    public DocKind getKind() {
        return kind;
    }

    public long getId() {
        return id;
    }

    public boolean fromBank() {
        return fromBank;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public abstract String getProductName();

    public abstract String getName(Context context);

    public abstract String getListName(Context context);

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
    }

    /**
     * The default display hooks return null or false, giving list code neutral values for kinds
     * that do not override them.
     */
    public ColoredText getFormattedRemainDays(boolean upperCase) {
        return null;
    }

    /**
     * By default the document number doubles as the image id.
     */
    public String getImageId() {
        return number;
    }

    public boolean hasImageInList() {
        return false;
    }

    public boolean isUnread() {
        return false;
    }

    public boolean isUrgent() {
        return false;
    }

    public boolean isNotActive() {
        return false;
    }

    public boolean hasAttach() {
        return false;
    }

    public FreeDoc getParentDoc() {
        return null;
    }

    /* ******* *
     * PARCEL: *
     * ******* */

    protected Document(final Parcel in) {
        // Reads the seven common fields in the order writeToParcel writes them; any data a
        // subclass parcels has to follow them.
        kind = DocKind.getKind(in.readString());
        id = in.readLong();
        fromBank = in.readByte() == 1;
        number = in.readString();
        date = in.readString();
        subject = in.readString();
        state = in.readParcelable(State.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The kind travels as its constant name and is restored by getKind; a null kind is written
        // as a null string and comes back as null.
        dest.writeString(kind == null ? null : kind.name());
        dest.writeLong(id);
        dest.writeByte((byte) (fromBank ? 1 : 0));
        dest.writeString(number);
        dest.writeString(date);
        dest.writeString(subject);
        dest.writeParcelable(state, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /* ********************* *
     * INTERNAL ENUMERATION: *
     * ********************* */

    public enum DocKind {
        FREE_DOC,
        DEPOSIT_OPEN,
        DEPOSIT_CLOSE,
        LOAN_EARLY_REPAY,
        ACCOUNT_OPEN,
        ACCOUNT_CLOSE,
        CARD_REISSUE,
        VCARD_ISSUE,
        CARD_LOCK,
        CARD_UNLOCK,
        CARD_ISSUE;

        /**
         * Case-sensitive match against the constant name, so "CARD_LOCK" gives CARD_LOCK and
         * "card_lock" gives null.
         */
        public static DocKind getKind(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            for (DocKind kind : DocKind.values()) {
                if (value.equals(kind.toString())) {
                    return kind;
                }
            }
            return null;
        }
    }
}
