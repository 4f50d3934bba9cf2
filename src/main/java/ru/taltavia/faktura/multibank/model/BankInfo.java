/*
 * Extends the bank requisites with an identifier, a network link, a main-branch flag, settings,
 * the bank's own e-mail and a push-notification state. The JSON and Parcel constructors run the
 * BankDetails part first and then read these fields, and writeToParcel appends them after the
 * parent's fields in the same order. The push state drives canManagePush and
 * mayRegisterForNotifications, and registerForNotifications moves it to ENABLED in memory only.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Представляет информацию о банке.
 */
public class BankInfo extends BankDetails implements Bank {
    private long id;
    private Long network;
    private boolean mainBranch;
    private BankSettings settings;
    /**
     * Defaults to UNAVAILABLE, so an object from the no-arg constructor cannot manage push.
     */
    private PushState pushState = PushState.UNAVAILABLE;
    private String ownEmail;

    public BankInfo() {
        super();
    }

    public static BankInfo parse(JSONObject o) {
        return o == null ? null : new BankInfo(o);
    }

    protected BankInfo(JSONObject json) {
        super(json);
        id = JsonParser.getNotNullableLong(json, "id");
        network = JsonParser.getNullableLong(json, "network");
        mainBranch = JsonParser.getBoolean(json, "mainBranch");
        settings = BankSettings.parse(json.optJSONObject("settings"));
        // A missing, empty or unrecognized value becomes UNAVAILABLE through getPushState.
        String pushState = JsonParser.getNullableString(json, "pushState");
        this.pushState = PushState.getPushState(pushState);
        // Reads creditFormMode from the same nested "settings" object and stores it on the
        // settings instance parsed just above.
        settings.setCreditFormMode(BankSettings.CreditFormMode.getCreditFormMode(JsonParser.getNullableString(json.optJSONObject("settings"), "creditFormMode")));

        ownEmail = JsonParser.getNullableString(json, "ownEmail");
    }

    @Override
    public long getId() {
        return id;
    }

    public boolean isMainBranch() {
        return mainBranch;
    }

    public void setMainBranch(boolean mainBranch) {
        this.mainBranch = mainBranch;
    }

    public Long getNetwork() {
        return network;
    }

    public void setNetwork(Long network) {
        this.network = network;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BankSettings getSettings() {
        return settings;
    }

    public void setSettings(BankSettings settings) {
        this.settings = settings;
    }

    public String getOwnEmail() {
        return ownEmail;
    }

    /**
     * True for NONE, REGISTERED and ENABLED; a null or UNAVAILABLE state turns it off.
     */
    public boolean canManagePush() {
        return pushState != null && pushState != PushState.UNAVAILABLE;
    }

    public PushState getPushState() {
        return pushState;
    }

    /**
     * Excludes ENABLED, so this returns false after registerForNotifications.
     */
    public boolean mayRegisterForNotifications() {
        return pushState == PushState.NONE || pushState == PushState.REGISTERED;
    }

    public void registerForNotifications() {
        pushState = PushState.ENABLED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BankInfo)) return false;

        BankInfo bankInfo = (BankInfo) o;

        // Equality uses only id and ignores names and settings, so two records with the same id
        // are equal.
        return id == bankInfo.id;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits: id 4294967297 hashes to 1, the same as id 1. Equal ids still
        // give equal hashes, so this stays consistent with equals.
        return (int) id;
    }

    protected BankInfo(Parcel in) {
        super(in);
        id = in.readLong();
        // network goes through writeValue and readValue so that a null Long survives the round
        // trip.
        network = (Long) in.readValue(null);
        mainBranch = in.readByte() == 1;
        settings = in.readParcelable(BankSettings.class.getClassLoader());
        ownEmail = in.readString();
        // Written as the enum name, or null for a null state; getPushState maps that null back to
        // UNAVAILABLE.
        pushState = PushState.getPushState(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeValue(network);
        dest.writeByte((byte) (mainBranch ? 1 : 0));
        dest.writeParcelable(settings, flags);
        dest.writeString(ownEmail);
        dest.writeString(pushState == null ? null : pushState.name());
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    public enum PushState {
        UNAVAILABLE, NONE, REGISTERED, ENABLED;

        /**
         * The match against the constant name is exact and case-sensitive: "ENABLED" yields
         * ENABLED, while "enabled" yields UNAVAILABLE.
         */
        public static PushState getPushState(String state) {
            if (TextUtils.isEmpty(state)) return UNAVAILABLE;
            for (PushState s : PushState.values()) {
                if (state.equals(s.toString())) return s;
            }
            return UNAVAILABLE;
        }
    }
}
