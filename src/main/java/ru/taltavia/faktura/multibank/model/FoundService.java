/*
 * Builds a found service from a server JSON object field by field and carries it between Android
 * components as a Parcelable. The fields are not final, but only parse and the Parcel constructor
 * set them, so an instance does not change after it is made. Optional numbers use boxed Long and
 * Double, so an absent value stays null instead of becoming 0, and the parcel code keeps that
 * difference.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A service (e.g. a utility bill account) found by the user's props or address: provider, the
 * user's account with it, debt and sum to pay, and what is needed to pay it or save a template.
 */
public class FoundService implements Parcelable {

    public static final Creator<FoundService> CREATOR = new Creator<FoundService>() {
        @Override
        public FoundService createFromParcel(Parcel in) {
            return new FoundService(in);
        }

        @Override
        public FoundService[] newArray(int size) {
            return new FoundService[size];
        }
    };

    private long serviceId;
    private String instanceId;
    private Long elsFormId;
    private String name;
    private String providerName;
    private String account;
    private String accNumber;
    private String defaultTemplateName;
    /**
     * A null debtSum or orderSum is kept as null through parsing and parcelling, so callers must
     * check for null before unboxing.
     */
    private Double debtSum;
    private Double orderSum;
    private PfmIcon icon;

    public static FoundService parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        FoundService service = new FoundService();
        // serviceId is a primitive long, unlike elsFormId, so the object always holds some value
        // for it even when the JSON lacks the key.
        service.serviceId = JsonParser.getNotNullableLong(json, "serviceId");
        service.instanceId = JsonParser.getNullableString(json, "instanceId");
        service.elsFormId = JsonParser.getNullableLong(json, "elsFormId");
        service.name = JsonParser.getNullableString(json, "name");
        service.providerName = JsonParser.getNullableString(json, "providerName");
        service.account = JsonParser.getNullableString(json, "account");
        service.accNumber = JsonParser.getNullableString(json, "accNumber");
        service.defaultTemplateName = JsonParser.getNullableString(json, "defaultTemplateName");
        service.debtSum = JsonParser.getNullableDouble(json, "debtSum");
        service.orderSum = JsonParser.getNullableDouble(json, "orderSum");
        service.icon = PfmIcon.parse(json.optJSONObject("icon"));
        return service;
    }

    /**
     * Private, so instances come only from parse or from a Parcel.
     */
    private FoundService() {
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Id of the single-payment-document form of the service, if it has one.
     */
    public Long getElsFormId() {
        return elsFormId;
    }

    public String getName() {
        return name;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * The user's account with the provider as shown.
     */
    public String getAccount() {
        return account;
    }

    public String getAccNumber() {
        return accNumber;
    }

    public String getDefaultTemplateName() {
        return defaultTemplateName;
    }

    public Double getDebtSum() {
        return debtSum;
    }

    public Double getOrderSum() {
        return orderSum;
    }

    public PfmIcon getIcon() {
        return icon;
    }

    protected FoundService(Parcel in) {
        serviceId = in.readLong();
        instanceId = in.readString();
        // readValue pairs with writeValue, which stores a type tag before the value, so a null
        // Long written here is read back as null, not 0.
        elsFormId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        providerName = in.readString();
        account = in.readString();
        accNumber = in.readString();
        defaultTemplateName = in.readString();
        debtSum = (Double) in.readValue(Double.class.getClassLoader());
        orderSum = (Double) in.readValue(Double.class.getClassLoader());
        // The icon comes last on both sides. A new field must be added at the same position both
        // here and in writeToParcel.
        icon = in.readParcelable(PfmIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor above: long, string, value,
        // five strings, two values, parcelable.
        dest.writeLong(serviceId);
        dest.writeString(instanceId);
        dest.writeValue(elsFormId);
        dest.writeString(name);
        dest.writeString(providerName);
        dest.writeString(account);
        dest.writeString(accNumber);
        dest.writeString(defaultTemplateName);
        dest.writeValue(debtSum);
        dest.writeValue(orderSum);
        dest.writeParcelable(icon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
