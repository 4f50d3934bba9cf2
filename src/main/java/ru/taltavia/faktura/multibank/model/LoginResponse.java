/*
 * Turns the login JSON into a LoginResponse and, along the way, updates shared app state: the
 * session, the static NPD login info, User.ABS_CLIENT_ID and several shared preferences. parse
 * walks the bank list to find the bank whose discounts should be shown and stores its id in
 * preferences. Only the user, the bank list and the push timeout go through the parcel, written
 * and read in that order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class LoginResponse implements Parcelable {

    public static final String BANK_INFO_KEY = "bankInfos";
    public static final Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }

    };

    private User user;
    private ArrayList<BankInfo> bankInfos = new ArrayList<>();
    private Integer pushEnabledTimeout;
    private NpdLoginInfo npdLoginInfo;
    private String absClientId;
    private String imageCdnUrl;
    private boolean switchedToPush;

    private LoginResponse() {
    }

    private LoginResponse(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
        in.readTypedList(bankInfos, BankInfo.CREATOR);
        pushEnabledTimeout = (Integer) in.readValue(null);
    }

    /**
     * A null object yields an empty response, not null, and none of the shared state is touched.
     */
    public static LoginResponse parse(JSONObject json) {
        LoginResponse loginResponse = new LoginResponse();

        if (json == null) {
            return loginResponse;
        }

        Session.parse(json.optJSONObject("session"));
        loginResponse.user = User.parse(json.optJSONObject("user"));
        loginResponse.npdLoginInfo = NpdLoginInfo.parse(json.optJSONObject("npdLoginInfo"));
        NpdLoginInfo.setStaticField(loginResponse.npdLoginInfo);
        List<BankInfo> bankInfos = loginResponse.getBankInfos();
        JSONArray array = json.optJSONArray(BANK_INFO_KEY);
        // Without a bank array the method returns here, so the preference writes and the later
        // fields are skipped and User.ABS_CLIENT_ID keeps its previous value.
        if (array == null) {
            return loginResponse;
        }
        String bic = BanksHelper.getSkinBic();
        // -1 means no bank matched. A later matching bank overwrites an earlier one, so the last
        // match wins, and a null skin BIC matches nothing.
        long bankIdForDiscounts = -1L;
        for (int i = 0; i < array.length(); i++) {
            BankInfo bankInfo = BankInfo.parse(array.optJSONObject(i));
            if (bankInfo != null) {
                bankInfos.add(bankInfo);
                if (bankInfo.getSettings().isShowDiscounts() && bic != null && bic.equals(bankInfo.getBic())) {
                    bankIdForDiscounts = bankInfo.getId();
                }
            }
        }
        SharedPreferences.Editor prefsEditor = FakturaApp.getPrefs().edit();
        // Removing the key on no match stops an id saved by an earlier login from lingering; with
        // banks 3 and 7 where only 7 has the skin BIC and discounts shown, 7 is stored.
        if (bankIdForDiscounts == -1L) {
            prefsEditor.remove("bankIdForDiscounts");
        } else {
            prefsEditor.putLong("bankIdForDiscounts", bankIdForDiscounts);
        }

        String login = JsonParser.getNullableString(json, "login");
        if (!TextUtils.isEmpty(login)) {
            prefsEditor.putString("fragment_login", login);
        }
        // apply writes the discount id and the login together, asynchronously.
        prefsEditor.apply();

        loginResponse.pushEnabledTimeout = JsonParser.getNullableInteger(json, "pushEnabledTimeout");
        loginResponse.absClientId = JsonParser.getNullableString(json, "absClientId");
        loginResponse.imageCdnUrl = JsonParser.getNullableString(json, "imageCdnUrl");
        loginResponse.switchedToPush = json.optBoolean("switchedToPush");
        User.ABS_CLIENT_ID = loginResponse.absClientId;
        return loginResponse;
    }

    public User getUser() {
        return user;
    }

    public List<BankInfo> getBankInfos() {
        return bankInfos;
    }

    public NpdLoginInfo getNpdLoginInfo() {
        return npdLoginInfo;
    }

    public Integer getPushEnabledTimeout() {
        return pushEnabledTimeout;
    }

    public void setPushEnabledTimeout(int pushEnabledTimeout) {
        this.pushEnabledTimeout = pushEnabledTimeout;
    }

    public String getAbsClientId() {
        return absClientId;
    }

    public String getImageCdnUrl() {
        return imageCdnUrl;
    }

    public boolean getSwitchedToPush() {
        return switchedToPush;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeTypedList(bankInfos);
        // writeValue accepts the boxed Integer, so a null timeout survives the round trip and
        // readValue returns it as null.
        dest.writeValue(pushEnabledTimeout);
    }

}
