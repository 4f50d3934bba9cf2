/*
 * Holds the fields of a subscription form read from a JSON object and lets the form travel between
 * Android components as a Parcelable. The static parse method is the only way to build one from
 * JSON, and it turns the status text into a Status through Status.Companion.getKind. The parcel
 * constructor and writeToParcel share one fixed field order, tradeName first and message last, so
 * a new field must go in at the same position in both.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.Status;

public class FpsSubscriptionForm implements Parcelable {

    public static final String SUBSCRIPTION_FORM = "subscription_form";

    /**
     * Rebuilds forms from a parcel through the private parcel constructor, while newArray only
     * allocates an array of nulls.
     */
    public static final Creator<FpsSubscriptionForm> CREATOR = new Creator<FpsSubscriptionForm>() {
        @Override
        public FpsSubscriptionForm createFromParcel(Parcel source) {
            return new FpsSubscriptionForm(source);
        }

        @Override
        public FpsSubscriptionForm[] newArray(int size) {
            return new FpsSubscriptionForm[size];
        }
    };

    private String tradeName;

    private String subscriptionId;

    private Status status;

    private String legalName;

    private String redirectUrl;

    private String termsText;

    private String purpose;

    private String message;

    private FpsSubscriptionForm(JSONObject jsonObject) {
        tradeName = JsonParser.getNullableString(jsonObject, "tradeName");
        subscriptionId = JsonParser.getNullableString(jsonObject, "subscriptionId");
        // Status is not kept as text: it is converted once here, and writeToParcel later stores
        // its enum name instead of the raw JSON value.
        status = Status.Companion.getKind(JsonParser.getNullableString(jsonObject, "status"));
        legalName = JsonParser.getNullableString(jsonObject, "legalName");
        redirectUrl = JsonParser.getNullableString(jsonObject, "redirectUrl");
        termsText = JsonParser.getNullableString(jsonObject, "termsText");
        purpose = JsonParser.getNullableString(jsonObject, "purpose");
        message = JsonParser.getNullableString(jsonObject, "message");
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, because a mismatch would
     * shift every later field.
     */
    private FpsSubscriptionForm(Parcel source) {
        tradeName = source.readString();
        subscriptionId = source.readString();
        // A null written name stands for a null status; any other name must be a Status constant.
        String statusName = source.readString();
        status = statusName == null ? null : Status.valueOf(statusName);
        legalName = source.readString();
        redirectUrl = source.readString();
        termsText = source.readString();
        purpose = source.readString();
        message = source.readString();
    }

    /**
     * Returns null for a null object instead of a form with every field empty, so callers must
     * check the result for null.
     */
    public static FpsSubscriptionForm parse(JSONObject jsonObject) {
        return jsonObject == null ? null : new FpsSubscriptionForm(jsonObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeName);
        dest.writeString(subscriptionId);
        // A null status, as parsed from an unrecognised value, is written as a null name.
        dest.writeString(status == null ? null : status.name());
        dest.writeString(legalName);
        dest.writeString(redirectUrl);
        dest.writeString(termsText);
        dest.writeString(purpose);
        dest.writeString(message);
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public Status getStatus() {
        return status;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTermsText() {
        return termsText;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getMessage() {
        return message;
    }

    public String getLegalName() {
        return legalName;
    }
}
