/*
 * Parses the main-page credit notice from a server object: an optional preapproved offer id, an
 * amount with its currency, and a state. The state's code string is mapped to a Code constant that
 * supplies an icon and a status text. State is a plain nested class, not Parcelable, so
 * writeToParcel writes it by hand as a presence flag, its name and its code name, and the parcel
 * constructor rebuilds it the same way. The fields are set only in parse and in the parcel
 * constructor.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The credit application shown as a notice on the main page: a preapproved offer (pprId) or a
 * sent application in some state, with its amount.
 */
public class CreditApplicationOnMain implements Parcelable {

    public static final Creator<CreditApplicationOnMain> CREATOR = new Creator<CreditApplicationOnMain>() {
        @Override
        public CreditApplicationOnMain createFromParcel(Parcel in) {
            return new CreditApplicationOnMain(in);
        }

        @Override
        public CreditApplicationOnMain[] newArray(int size) {
            return new CreditApplicationOnMain[size];
        }
    };

    private Long pprId;
    private Double anyAmount;
    private Currency anyCurrency;
    private State state;

    /**
     * Null for a null object.
     */
    public static CreditApplicationOnMain parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CreditApplicationOnMain application = new CreditApplicationOnMain();
        application.pprId = JsonParser.getNullableLong(json, "pprId");
        application.anyAmount = JsonParser.getNullableDouble(json, "anyAmount");
        application.anyCurrency = Currency.parse(json.optJSONObject("anyCurrency"));
        JSONObject state = json.optJSONObject("state");
        // A missing "state" object leaves state null. A present one always gives a State, but its
        // code is null when the code string is empty or matches no constant.
        application.state = state == null ? null : new State(JsonParser.getNullableString(state, "name"),
                State.Code.getCode(JsonParser.getNullableString(state, "code")));
        return application;
    }

    private CreditApplicationOnMain() {
    }

    /**
     * Id of the preapproved offer, null for an ordinary application.
     */
    public Long getPprId() {
        return pprId;
    }

    public Double getAnyAmount() {
        return anyAmount;
    }

    public Currency getAnyCurrency() {
        return anyCurrency;
    }

    public State getState() {
        return state;
    }

    /**
     * State of the application: the bank's name for it and the code that picks icon and text.
     */
    public static class State {
        public enum Code {
            SENT(R.drawable.ic_status_processing, R.string.online_offer_complete),
            APPROVED(R.drawable.ic_approved, R.string.credit_application_approved),
            REJECTED(R.drawable.ic_error, R.string.credit_application_rejected),
            CANCELED(R.drawable.ic_status_return, R.string.canceled);

            private final int res;
            private final int textStatus;

            Code(int res, int textStatus) {
                this.res = res;
                this.textStatus = textStatus;
            }

            public int getRes() {
                return res;
            }

            public int getTextStatus() {
                return textStatus;
            }

            /**
             * Null for an empty or unknown name.
             */
            public static Code getCode(String name) {
                // The match is exact and case-sensitive, so "approved" gives null while "APPROVED"
                // gives APPROVED, with ic_approved and credit_application_approved.
                if (!TextUtils.isEmpty(name)) {
                    for (Code code : values()) {
                        if (code.name().equals(name)) {
                            return code;
                        }
                    }
                }
                return null;
            }
        }

        private final String name;
        private final Code code;

        /**
         * Package-private, so only code in this package can create a State.
         */
        State(String name, Code code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public Code getCode() {
            return code;
        }
    }

    protected CreditApplicationOnMain(Parcel in) {
        pprId = (Long) in.readValue(Long.class.getClassLoader());
        anyAmount = (Double) in.readValue(Double.class.getClassLoader());
        anyCurrency = in.readParcelable(Currency.class.getClassLoader());
        // The int written first says whether a state follows. Without it the reader could not tell
        // a missing state from one whose two strings are null.
        if (in.readInt() == 1) {
            String name = in.readString();
            state = new State(name, State.Code.getCode(in.readString()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pprId);
        dest.writeValue(anyAmount);
        dest.writeParcelable(anyCurrency, flags);
        // Example: a state named "Approved" with code APPROVED is written as 1, "Approved",
        // "APPROVED". A null code writes a null string, which getCode turns back into null when
        // read, because TextUtils.isEmpty is true for null.
        dest.writeInt(state == null ? 0 : 1);
        if (state != null) {
            dest.writeString(state.name);
            dest.writeString(state.code == null ? null : state.code.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
