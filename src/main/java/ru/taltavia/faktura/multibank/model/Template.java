/*
 * Extends Order with saved-template data: id, name, icon, colour, SMS code, settings, several
 * nullable sums and a currency. The JSON constructor derives extra values as it parses. It
 * normalises iconType, computes colorInt from the "color" string and looks up the drawable iconId.
 * The parse method also rejects any template whose orderFormType the Order superclass left null.
 * Parcelling writes Order's fields first, then this class's own fields, and the Parcel constructor
 * reads them back in that order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Template extends Order implements PaymentItem {

    /**
     * Parcelable factory restoring templates through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public Template createFromParcel(final Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(final int size) {
            return new Template[size];
        }
    };
    private long id;
    private String name;
    private String iconType;
    /**
     * Colour computed from colorString at parse time; getColor falls back to it only when
     * colorString is empty.
     */
    private int colorInt;
    /**
     * Gson maps the JSON key "color" onto this field.
     */
    @SerializedName("color")
    private String colorString;
    private int iconId;
    private String smsCode;
    private TemplateSettings settings;
    private Double debtSum;
    private Double orderSum;
    private Double sum;
    private Currency currency;

    protected Template(final Parcel in) {
        // Order's fields come first in the parcel, so super(in) must run before any field here is
        // read.
        super(in);
        id = in.readLong();
        name = in.readString();
        iconType = in.readString();
        colorInt = in.readInt();
        colorString = in.readString();
        iconId = in.readInt();
        smsCode = in.readString();
        settings = in.readParcelable(TemplateSettings.class.getClassLoader());
        // The sums are nullable Doubles, written with writeValue and read back with readValue.
        debtSum = (Double) in.readValue(null);
        orderSum = (Double) in.readValue(null);
        sum = (Double) in.readValue(null);
        currency = in.readParcelable(Currency.class.getClassLoader());
    }

    protected Template(final JSONObject json) {
        super(json);
        id = json.optLong("id");
        name = JsonParser.getNullableString(json, "name");
        // The raw icon type is normalised through formatResourceName before the lookup below uses
        // it.
        iconType = UiUtils.formatResourceName(JsonParser.getNullableString(json, "iconType"));
        colorString = JsonParser.getNullableString(json, "color");
        colorInt = UiUtils.getColor(colorString, UiUtils.TEMPLATE_OTHERS_COLOR);
        // The drawable lookup may give 0, which getIconId replaces with the default template icon.
        iconId = UiUtils.getImage(iconType);
        smsCode = JsonParser.getNullableString(json, "smsCode");
        settings = TemplateSettings.parse(json.optJSONObject("settings"));
        debtSum = JsonParser.getNullableDouble(json, "debtSum");
        orderSum = JsonParser.getNullableDouble(json, "orderSum");
        sum = JsonParser.getNullableDouble(json, "sum");
        currency = Currency.parse(json.optJSONObject("currency"));
    }

    /**
     * False whenever settings is null.
     */
    public boolean isEditable() {
        return settings != null && settings.isEditable();
    }

    public TemplateSettings getSettings() {
        return settings;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getIconId() {
        // An iconId of 0 means no drawable was found, so the default template_others icon is used.
        return iconId == 0 ? R.drawable.template_others : iconId;
    }

    public static Template parse(final JSONObject json) {
        if (json == null)
            return null;

        Template template = new Template(json);
        // The superclass sets orderFormType in super(json); a template without it is rejected and
        // parse returns null.
        if (template.orderFormType == null)
            return null;

        return template;
    }

    @Override
    public String getId() {
        // The long id is returned as text, for example 42 becomes "42"; a missing "id" was parsed
        // as 0 and gives "0".
        return String.valueOf(id);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTemplateName() {
        return name;
    }

    @Override
    public String getTypeName() {
        // The same localised label from app resources for every template.
        return FakturaApp.getContext().getString(R.string.template);
    }

    @Override
    public String getTemplateIconType() {
        return iconType;
    }

    @Override
    public Long getTemplateId() {
        return id;
    }

    public Double getDebtSum() {
        return debtSum;
    }

    public Double getOrderSum() {
        return orderSum;
    }

    public Double getSum() {
        return sum;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Recomputed from colorString on every call, using colorInt only when that string is null or
     * empty.
     */
    public int getColor() {
        if (TextUtils.isEmpty(colorString))
            return colorInt;
        return UiUtils.getColor(colorString, UiUtils.TEMPLATE_OTHERS_COLOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order's fields are written first to match the Parcel constructor's read order.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(iconType);
        dest.writeInt(colorInt);
        dest.writeString(colorString);
        dest.writeInt(iconId);
        dest.writeString(smsCode);
        dest.writeParcelable(settings, flags);
        // writeValue keeps null sums as null across the parcel.
        dest.writeValue(debtSum);
        dest.writeValue(orderSum);
        dest.writeValue(sum);
        dest.writeParcelable(currency, flags);
    }

    @Override
    public long getPfmOperationId() {
        // Templates are not tied to a PFM operation, so this is always 0.
        return 0L;
    }
}
