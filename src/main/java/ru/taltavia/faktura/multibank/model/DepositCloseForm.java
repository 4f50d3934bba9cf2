/*
 * Holds the server's deposit-closing form: the selectable reasons, the accounts, the calcAvailable
 * and expired flags, the agreement text, and a DepositCloseServiceForm built from this form. parse
 * returns null for null input. Otherwise the constructor reads accounts and reasons, dropping
 * entries whose parse returns null, then reads the flags and agreement, and creates serviceForm
 * last. The lists stay null when no entry was added. The Parcel constructor and writeToParcel use
 * the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class DepositCloseForm implements Parcelable {

    public static final Parcelable.Creator<DepositCloseForm> CREATOR = new Parcelable.Creator<DepositCloseForm>() {
        @Override
        public DepositCloseForm createFromParcel(final Parcel in) {
            return new DepositCloseForm(in);
        }

        @Override
        public DepositCloseForm[] newArray(final int size) {
            return new DepositCloseForm[size];
        }
    };

    /**
     * Null rather than empty when nothing was added. writeTypedList and createTypedArrayList keep
     * that null across a Parcel round trip.
     */
    private ArrayList<Reason> reasons;
    private ArrayList<DepositCloseFormAccount> accounts;
    private boolean calcAvailable;
    private boolean expired;
    private String agreement;

    private DepositCloseServiceForm serviceForm;

    public static DepositCloseForm parse(final JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }

        return new DepositCloseForm(obj);
    }

    /**
     * A missing "accounts" or "reasons" array is treated as zero entries.
     */
    private DepositCloseForm(final JSONObject obj) throws JSONException {
        final JSONArray accountsArray = obj.optJSONArray("accounts");
        final int accCount = accountsArray == null ? 0 : accountsArray.length();

        for (int i = 0; i < accCount; i++) {
            addAccount(DepositCloseFormAccount.parse(accountsArray.optJSONObject(i)));
        }

        final JSONArray reasArray = obj.optJSONArray("reasons");
        final int reasCount = reasArray == null ? 0 : reasArray.length();

        for (int i = 0; i < reasCount; i++) {
            addReason(Reason.parse(reasArray.optJSONObject(i)));
        }

        calcAvailable = JsonParser.getBoolean(obj, "calcAvailable");
        expired = JsonParser.getBoolean(obj, "expired");
        agreement = JsonParser.getNullableString(obj, "agreement");

        // Done last, so the service form receives this object only after the lists, flags and
        // agreement are set.
        serviceForm = new DepositCloseServiceForm(this);
    }

    /**
     * Skips null results from parsing and creates the list lazily, which is why accounts can
     * remain null.
     */
    private void addAccount(final DepositCloseFormAccount account) {
        if (account == null) {
            return;
        }
        if (accounts == null) {
            accounts = new ArrayList<>();
        }

        accounts.add(account);
    }

    private void addReason(final Reason reason) {
        if (reason == null) {
            return;
        }
        if (reasons == null) {
            reasons = new ArrayList<>();
        }

        reasons.add(reason);
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private DepositCloseForm(final Parcel in) {
        this.reasons = in.createTypedArrayList(Reason.CREATOR);
        this.accounts = in.createTypedArrayList(DepositCloseFormAccount.CREATOR);
        this.calcAvailable = in.readByte() == 1;
        this.expired = in.readByte() == 1;
        this.agreement = in.readString();
        this.serviceForm = in.readParcelable(DepositCloseServiceForm.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(reasons);
        dest.writeTypedList(accounts);
        dest.writeByte((byte) (calcAvailable ? 1 : 0));
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeString(agreement);
        dest.writeParcelable(serviceForm, flags);
    }

    public ArrayList<Reason> getReasons() {
        return reasons;
    }

    /**
     * Linear search by id using equals. A null id or a null or empty list returns null, and with
     * duplicate ids the first match wins.
     */
    public Reason getReason(final String reasonId) {
        if (reasonId == null || reasons == null || reasons.isEmpty()) return null;

        for (Reason item : reasons) {
            if (reasonId.equals(item.getId())) {
                return item;
            }
        }

        return null;
    }

    public ArrayList<DepositCloseFormAccount> getAccounts() {
        return accounts;
    }

    public boolean isCalcAvailable() {
        return calcAvailable;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getAgreement() {
        return agreement;
    }

    public DepositCloseServiceForm getServiceForm() {
        return serviceForm;
    }
}
