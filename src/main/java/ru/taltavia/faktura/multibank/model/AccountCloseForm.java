/*
 * Holds the server's form for closing an account. parse() collects the string product ids from
 * "accounts" and the agreement text, and the form travels between screens as a Parcelable. The
 * accounts list is final and never null. Both parse() and the Parcel constructor fill that same
 * list instead of replacing it.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Server form for closing an account: the user's accounts that can take the remaining balance
 * (their product ids) and the agreement text.
 */
public class AccountCloseForm implements Parcelable {

    /**
     * Standard Parcelable creator; it delegates to the protected Parcel constructor.
     */
    public static final Creator<AccountCloseForm> CREATOR = new Creator<AccountCloseForm>() {
        @Override
        public AccountCloseForm createFromParcel(Parcel in) {
            return new AccountCloseForm(in);
        }

        @Override
        public AccountCloseForm[] newArray(int size) {
            return new AccountCloseForm[size];
        }
    };

    private final ArrayList<String> accounts = new ArrayList<>();
    private String agreement;

    public static AccountCloseForm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AccountCloseForm form = new AccountCloseForm();
        JSONArray array = json.optJSONArray("accounts");
        // A missing "accounts" array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString with a null fallback; only non-null results are kept.
            String account = array.optString(i, null);
            if (account != null) {
                form.accounts.add(account);
            }
        }
        // Null when the server sends no agreement.
        form.agreement = JsonParser.getNullableString(json, "agreement");
        return form;
    }

    private AccountCloseForm() {
    }

    /**
     * Returns the form's own list, so changes made by the caller change the form.
     */
    public ArrayList<String> getAccounts() {
        return accounts;
    }

    public String getAgreement() {
        return agreement;
    }

    protected AccountCloseForm(Parcel in) {
        // Reads into the existing final list, so the order must match writeToParcel(): the list,
        // then the agreement.
        in.readStringList(accounts);
        agreement = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(accounts);
        dest.writeString(agreement);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
