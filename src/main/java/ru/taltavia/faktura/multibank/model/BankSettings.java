/*
 * Turns the bank's settings JSON into one object the app queries for features, and carries it
 * between components as a Parcel. parse scans every key: each key whose value is the JSON literal
 * true goes into a set of names, and each isXxx switch getter looks up one fixed key in that set.
 * The remaining fields are read key by key into strings, lists and nested settings objects.
 * writeToParcel and the Parcel constructor must handle all fields in one shared order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;

/**
 * What the selected bank offers in the app. The on/off switches are the boolean keys of the
 * "settings" object (e.g. "showOtherTransfers": true); the rest are links and nested settings.
 */
public class BankSettings implements Parcelable {

    public static final Creator<BankSettings> CREATOR = new Creator<BankSettings>() {
        @Override
        public BankSettings createFromParcel(Parcel in) {
            return new BankSettings(in);
        }

        @Override
        public BankSettings[] newArray(int size) {
            return new BankSettings[size];
        }
    };

    /**
     * Where a credit application is filled: in the app, or on the bank's page.
     */
    public enum CreditFormMode {
        INTERNAL, EXTERNAL;

        /**
         * An empty or unknown name gives INTERNAL.
         */
        public static CreditFormMode getCreditFormMode(String name) {
            // Exact, case-sensitive match against the constant names.
            if (!TextUtils.isEmpty(name)) {
                for (CreditFormMode mode : values()) {
                    if (mode.name().equals(name)) {
                        return mode;
                    }
                }
            }
            // Because of this fallback, the mode produced by parse or a Parcel is never null.
            return INTERNAL;
        }
    }

    /**
     * Names of the switches that are on.
     */
    private final HashSet<String> flags = new HashSet<>();
    /**
     * INTERNAL until parse or the Parcel constructor sets it.
     */
    private CreditFormMode creditFormMode = CreditFormMode.INTERNAL;
    private SberTransfers sberTransfers;
    private Long vostFondServiceId;
    /**
     * Null when the JSON has no "searchServiceSettings" array; an empty array gives an empty list
     * instead.
     */
    private ArrayList<String> searchServiceSettings;
    /**
     * These three are read with JsonParser.getBoolean into their own fields, and their getters use
     * the fields, not the switch set.
     */
    private boolean searchAddressXmb;
    private boolean canCreateFreeDocs;
    private boolean onlyBalanceRequestOnLogin;
    private String referrerHyperlink;
    private String sweetCardUrl;
    private String digitalProfileInfoUrl;
    private String smsCodePhoneNumber;
    private AdmitadCashBackSettings admitadCashBackSetting;
    private CardWebViewFragment.AddCardImpl mpiSettings;
    /**
     * Final and never null; empty when the bank has no loyalty programmes.
     */
    private final ArrayList<LoyaltySettings> loyaltySettings = new ArrayList<>();

    /**
     * Never null: a bank without settings has everything off.
     */
    public static BankSettings parse(JSONObject json) {
        // Created before the null check, so even a null object yields settings with every switch
        // off and the mode INTERNAL.
        BankSettings settings = new BankSettings();
        if (json == null) {
            return settings;
        }
        // Every key is scanned, not a fixed list, so a switch the server adds needs only a
        // matching getter here.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only a real JSON boolean true counts. For example, {"chatEnabled": true,
            // "pfmEnabled": false, "qrPayEnabled": "true"} leaves just chatEnabled in the set,
            // since the string "true" is not a Boolean. Boolean keys that are also read separately
            // below, such as searchAddressXmb, land in the set too.
            if (json.opt(key) instanceof Boolean && json.optBoolean(key)) {
                settings.flags.add(key);
            }
        }
        settings.creditFormMode = CreditFormMode.getCreditFormMode(JsonParser.getNullableString(json, "creditFormMode"));
        JSONObject sber = json.optJSONObject("sberTransfers");
        // Gson maps the nested object onto SberTransfers by field name. A missing object leaves
        // the field null.
        settings.sberTransfers = sber == null ? null : new Gson().fromJson(sber.toString(), SberTransfers.class);
        settings.vostFondServiceId = JsonParser.getNullableLong(json, "vostFondServiceId");
        JSONArray props = json.optJSONArray("searchServiceSettings");
        if (props != null) {
            // Sized to the array so the copy needs no growing.
            settings.searchServiceSettings = new ArrayList<>(props.length());
            for (int i = 0; i < props.length(); i++) {
                // optString turns each entry into text, so a number entry is stored as its digits
                // rather than dropped.
                settings.searchServiceSettings.add(props.optString(i));
            }
        }
        settings.searchAddressXmb = JsonParser.getBoolean(json, "searchAddressXmb");
        settings.canCreateFreeDocs = JsonParser.getBoolean(json, "canCreateFreeDocs");
        settings.onlyBalanceRequestOnLogin = JsonParser.getBoolean(json, "onlyBalanceRequestOnLogin");
        settings.referrerHyperlink = JsonParser.getNullableString(json, "referrerHyperlink");
        settings.sweetCardUrl = JsonParser.getNullableString(json, "sweetCardUrl");
        settings.digitalProfileInfoUrl = JsonParser.getNullableString(json, "digitalProfileInfoUrl");
        settings.smsCodePhoneNumber = JsonParser.getNullableString(json, "smsCodePhoneNumber");
        // Present only when the JSON has the object, which is exactly what
        // isEnableAdmitadCashBackSettings reports.
        settings.admitadCashBackSetting = AdmitadCashBackSettings.parse(json.optJSONObject("admitadCashBackSetting"));
        settings.mpiSettings = CardWebViewFragment.AddCardImpl.parse(json.optJSONObject("mpiSettings"));
        JSONArray loyalty = json.optJSONArray("loyaltySettings");
        // A missing array ends the loop immediately. Entries for which LoyaltySettings.parse gives
        // null are left out.
        for (int i = 0; loyalty != null && i < loyalty.length(); i++) {
            LoyaltySettings item = LoyaltySettings.parse(loyalty.optJSONObject(i));
            if (item != null) {
                settings.loyaltySettings.add(item);
            }
        }
        return settings;
    }

    private BankSettings() {
    }

    public boolean isAllowBudgetPayment() {
        // Each switch getter returns false when its key is absent, false, or not a boolean. The
        // key string must match the server's name exactly; a misspelt key simply always reads
        // false.
        return flags.contains("allowBudgetPayment");
    }

    public boolean isAllowCardToCardTransfer() {
        return flags.contains("allowCardToCardTransfer");
    }

    public boolean isAllowSearchServicesByAddress() {
        return flags.contains("allowSearchServicesByAddress");
    }

    public boolean isAllowShowProductShowcaseFragment() {
        return flags.contains("allowShowProductShowcaseFragment");
    }

    public boolean isAllowShowSubscriptionFragment() {
        return flags.contains("allowShowSubscriptionFragment");
    }

    public boolean isAllowSubscriptionFine() {
        return flags.contains("allowSubscriptionFine");
    }

    public boolean isAllowSubscriptionNotifications() {
        return flags.contains("allowSubscriptionNotifications");
    }

    public boolean isAllowSubscriptionPenalty() {
        return flags.contains("allowSubscriptionPenalty");
    }

    public boolean isAllowSubscriptionTax() {
        return flags.contains("allowSubscriptionTax");
    }

    public boolean isCallBackOrderEnabled() {
        return flags.contains("callBackOrderEnabled");
    }

    public boolean isCanCreateFreeDocsCardAndAccount() {
        return flags.contains("canCreateFreeDocsCardAndAccount");
    }

    public boolean isCardIssueEnabled() {
        return flags.contains("cardIssueEnabled");
    }

    public boolean isCashWithdrawalByQrCode() {
        return flags.contains("cashWithdrawalByQrCode");
    }

    public boolean isChatEnabled() {
        return flags.contains("chatEnabled");
    }

    public boolean isCurTransferEnabled() {
        return flags.contains("curTransferEnabled");
    }

    public boolean isDisplayPickerDisable() {
        return flags.contains("displayPickerDisable");
    }

    public boolean isEnableOtherBankC2c() {
        return flags.contains("enableOtherBankC2c");
    }

    public boolean isEnableOwnBankC2c() {
        return flags.contains("enableOwnBankC2c");
    }

    public boolean isFsgEnabled() {
        return flags.contains("fsgEnabled");
    }

    public boolean isGetVisaAlias() {
        return flags.contains("getVisaAlias");
    }

    public boolean isIntrabankTransferByPhoneSettingDefAccEnabled() {
        return flags.contains("intrabankTransferByPhoneSettingDefAccEnabled");
    }

    public boolean isMe2meRequestEnabled() {
        return flags.contains("me2meRequestEnabled");
    }

    public boolean isMe2meSetDefAccEnabled() {
        return flags.contains("me2meSetDefAccEnabled");
    }

    public boolean isNpdEnable() {
        return flags.contains("npdEnable");
    }

    public boolean isOpenAccountEnabled() {
        return flags.contains("openAccountEnabled");
    }

    public boolean isOpenCreditEnabled() {
        return flags.contains("openCreditEnabled");
    }

    public boolean isOpenDepositEnabled() {
        return flags.contains("openDepositEnabled");
    }

    public boolean isPaperlessEnabled() {
        return flags.contains("paperlessEnabled");
    }

    public boolean isPfmEnabled() {
        return flags.contains("pfmEnabled");
    }

    public boolean isPhoneAutoPayEnabled() {
        return flags.contains("phoneAutoPayEnabled");
    }

    public boolean isQrPayEnabled() {
        return flags.contains("qrPayEnabled");
    }

    public boolean isSbpayBannerEnabled() {
        return flags.contains("sbpayBannerEnabled");
    }

    public boolean isSbpayRegistrationEnabled() {
        return flags.contains("sbpayRegistrationEnabled");
    }

    public boolean isSetVisaAlias() {
        return flags.contains("setVisaAlias");
    }

    public boolean isShowDiscounts() {
        return flags.contains("showDiscounts");
    }

    public boolean isShowDocsSection() {
        return flags.contains("showDocsSection");
    }

    public boolean isShowExchangeSection() {
        return flags.contains("showExchangeSection");
    }

    public boolean isShowMessageHistory() {
        return flags.contains("showMessageHistory");
    }

    public boolean isShowOtherTransfers() {
        return flags.contains("showOtherTransfers");
    }

    public boolean isShowSectionIndividualEntrepreneur() {
        return flags.contains("showSectionIndividualEntrepreneur");
    }

    public boolean isShowSectionPensioner() {
        return flags.contains("showSectionPensioner");
    }

    public boolean isShowTransfersByPhone() {
        return flags.contains("showTransfersByPhone");
    }

    public boolean isShowTransfersToMyAcc() {
        return flags.contains("showTransfersToMyAcc");
    }

    public boolean isSignOnlineAbsEnabled() {
        return flags.contains("signOnlineAbsEnabled");
    }

    public boolean isTransferDpEnabled() {
        return flags.contains("transferDpEnabled");
    }

    public boolean isTransferFpsEnabled() {
        return flags.contains("transferFpsEnabled");
    }

    public boolean isTransferQrFpsEnabled() {
        return flags.contains("transferQrFpsEnabled");
    }

    public boolean isSignKonturReestroEnabled() {
        return flags.contains("signKonturReestroEnabled");
    }

    public boolean isShowCBRate() {
        return flags.contains("showCBRate");
    }

    public boolean isShowCourses() {
        return flags.contains("showCourses");
    }

    public CreditFormMode getCreditFormMode() {
        return creditFormMode;
    }

    public void setCreditFormMode(CreditFormMode creditFormMode) {
        this.creditFormMode = creditFormMode;
    }

    /**
     * Sber transfer services the bank offers, or null.
     */
    public SberTransfers getSberTransfers() {
        return sberTransfers;
    }

    /**
     * Service id of the charity fund payment, or null without one.
     */
    public Long getVostFondServiceId() {
        return vostFondServiceId;
    }

    /**
     * Props a service can be searched by; null when service search is off.
     */
    public ArrayList<String> getSearchServiceSettings() {
        return searchServiceSettings;
    }

    /**
     * Address search goes through the bank's own directory.
     */
    public boolean getSearchAddressXmb() {
        return searchAddressXmb;
    }

    public boolean canCreateFreeDocs() {
        return canCreateFreeDocs;
    }

    /**
     * Only balances are loaded right after login, the full products later.
     */
    public boolean onlyBalanceRequestOnLogin() {
        return onlyBalanceRequestOnLogin;
    }

    public String getReferrerHyperlink() {
        return referrerHyperlink;
    }

    public String getSweetCardUrl() {
        return sweetCardUrl;
    }

    public String getDigitalProfileInfoUrl() {
        return digitalProfileInfoUrl;
    }

    /**
     * Phone number SMS codes of templates are sent from.
     */
    public String getSmsCodePhoneNumber() {
        return smsCodePhoneNumber;
    }

    public AdmitadCashBackSettings getAdmitadCashBackSetting() {
        return admitadCashBackSetting;
    }

    /**
     * The cashback programme counts as enabled exactly when its settings object was present in the
     * JSON or Parcel.
     */
    public boolean isEnableAdmitadCashBackSettings() {
        return admitadCashBackSetting != null;
    }

    /**
     * Page for adding a card of another bank, or null when the bank has none.
     */
    public CardWebViewFragment.AddCardImpl getMpiSettings() {
        return mpiSettings;
    }

    public boolean isEnableMpiSettings() {
        // Same pattern as the cashback programme: enabled exactly when the mpiSettings object was
        // present.
        return mpiSettings != null;
    }

    /**
     * Settings of one loyalty program of the bank; null for a null id or an unknown program.
     */
    public LoyaltySettings getLoyaltySettings(Long loyaltyId) {
        if (loyaltyId == null) {
            return null;
        }
        // A linear scan that returns the first programme with a matching id, so later duplicates
        // are never reached.
        for (LoyaltySettings item : loyaltySettings) {
            if (item.getLoyaltyId() == loyaltyId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reads every field in exactly the order writeToParcel writes it. A new field must be added at
     * the same position on both sides.
     */
    protected BankSettings(Parcel in) {
        // The set travels as a string list. Its order is lost, which does not matter because it
        // goes back into a set.
        flags.addAll(in.createStringArrayList());
        creditFormMode = CreditFormMode.getCreditFormMode(in.readString());
        sberTransfers = in.readParcelable(SberTransfers.class.getClassLoader());
        vostFondServiceId = (Long) in.readValue(Long.class.getClassLoader());
        // createStringArrayList returns null when null was written, so a missing
        // searchServiceSettings stays null rather than becoming empty.
        searchServiceSettings = in.createStringArrayList();
        searchAddressXmb = in.readByte() == 1;
        canCreateFreeDocs = in.readByte() == 1;
        onlyBalanceRequestOnLogin = in.readByte() == 1;
        referrerHyperlink = in.readString();
        sweetCardUrl = in.readString();
        digitalProfileInfoUrl = in.readString();
        smsCodePhoneNumber = in.readString();
        admitadCashBackSetting = in.readParcelable(AdmitadCashBackSettings.class.getClassLoader());
        mpiSettings = in.readParcelable(CardWebViewFragment.AddCardImpl.class.getClassLoader());
        // Appends into the final list that was created empty with the object.
        in.readTypedList(loyaltySettings, LoyaltySettings.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A HashSet can't be written as a string list directly, so it is copied into an ArrayList
        // first. this.flags is needed because the parameter named flags shadows the field.
        dest.writeStringList(new ArrayList<>(this.flags));
        // The mode is written by name and mapped back with getCreditFormMode when read.
        dest.writeString(creditFormMode.name());
        // A null sberTransfers is written as null and read back as null by readParcelable.
        dest.writeParcelable(sberTransfers, flags);
        // writeValue keeps a null service id as null, which writeLong could not.
        dest.writeValue(vostFondServiceId);
        dest.writeStringList(searchServiceSettings);
        dest.writeByte((byte) (searchAddressXmb ? 1 : 0));
        dest.writeByte((byte) (canCreateFreeDocs ? 1 : 0));
        dest.writeByte((byte) (onlyBalanceRequestOnLogin ? 1 : 0));
        dest.writeString(referrerHyperlink);
        dest.writeString(sweetCardUrl);
        dest.writeString(digitalProfileInfoUrl);
        dest.writeString(smsCodePhoneNumber);
        dest.writeParcelable(admitadCashBackSetting, flags);
        dest.writeParcelable(mpiSettings, flags);
        // writeTypedList writes the count first, so readTypedList knows how many LoyaltySettings
        // to rebuild.
        dest.writeTypedList(loyaltySettings);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
