/*
 * Holds the user's choices on the deposit close form, seeded from a `DepositCloseForm` and then
 * changed through setters. It travels between components as a `Parcelable`. All three values are
 * plain strings that may stay null until the user chooses.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the user chose on the deposit close form: the reason, the account for the money and the
 * agreement. A single reason or account is chosen from the start.
 */
public class DepositCloseServiceForm implements Parcelable {

    public static final Creator<DepositCloseServiceForm> CREATOR = new Creator<DepositCloseServiceForm>() {
        @Override
        public DepositCloseServiceForm createFromParcel(Parcel in) {
            return new DepositCloseServiceForm(in);
        }

        @Override
        public DepositCloseServiceForm[] newArray(int size) {
            return new DepositCloseServiceForm[size];
        }
    };

    private String reasonId;
    private String accountId;
    /**
     * Never prefilled; null until `setAgreement` is called.
     */
    private String agreement;

    /**
     * `form` must not be null. When a list is null or has any count other than one, the matching
     * id stays null. For example, two reasons leave `reasonId` null until `setReasonId` is called,
     * while exactly one account fills `accountId` at once.
     */
    public DepositCloseServiceForm(DepositCloseForm form) {
        if (form.getReasons() != null && form.getReasons().size() == 1) {
            reasonId = form.getReasons().get(0).getId();
        }
        if (form.getAccounts() != null && form.getAccounts().size() == 1) {
            accountId = form.getAccounts().get(0).getId();
        }
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    /**
     * Reads reason, account, agreement in the same order `writeToParcel` writes them.
     */
    protected DepositCloseServiceForm(Parcel in) {
        reasonId = in.readString();
        accountId = in.readString();
        agreement = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonId);
        dest.writeString(accountId);
        dest.writeString(agreement);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
