/*
 * Collects four permission flags and an optional AutoPay for a template. parse fills them from
 * JSON, and only the auto-payment can be replaced later, through setAutoPay; the flags stay as
 * parsed. The object moves between components as a Parcelable, with each flag as one byte and
 * AutoPay as a nested Parcelable. isEditable derives one answer from the change flags for screens
 * that only need to know whether editing is offered.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * What the user may change in a template, and its auto-payment.
 */
public class TemplateSettings implements Parcelable {
    public static final Creator<TemplateSettings> CREATOR = new Creator<TemplateSettings>() {
        @Override
        public TemplateSettings createFromParcel(Parcel in) {
            return new TemplateSettings(in);
        }

        @Override
        public TemplateSettings[] newArray(int size) {
            return new TemplateSettings[size];
        }
    };

    private boolean canChangeName;
    private boolean canChangeSmsCode;
    private boolean canChangeSchedule;
    private boolean canDelete;
    private AutoPay autoPay;

    public static TemplateSettings parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        TemplateSettings settings = new TemplateSettings();
        settings.canChangeName = JsonParser.getBoolean(json, "canChangeName");
        settings.canChangeSmsCode = JsonParser.getBoolean(json, "canChangeSmsCode");
        settings.canChangeSchedule = JsonParser.getBoolean(json, "canChangeSchedule");
        settings.canDelete = JsonParser.getBoolean(json, "canDelete");
        // A missing "autoPay" object is passed to AutoPay.parse as null and its result is stored
        // as is. writeParcelable later accepts a null autoPay.
        settings.autoPay = AutoPay.parse(json.optJSONObject("autoPay"));
        return settings;
    }

    private TemplateSettings() {
    }

    /**
     * A template is editable when anything in it may be changed.
     */
    public boolean isEditable() {
        // canDelete and autoPay are not considered: a template that may only be deleted is not
        // editable. With every flag false except canDelete the result is false, while
        // canChangeSchedule alone gives true.
        return canChangeName || canChangeSmsCode || canChangeSchedule;
    }

    public boolean isCanChangeName() {
        return canChangeName;
    }

    public boolean isCanChangeSmsCode() {
        return canChangeSmsCode;
    }

    public boolean isCanChangeSchedule() {
        return canChangeSchedule;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public AutoPay getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(AutoPay autoPay) {
        this.autoPay = autoPay;
    }

    protected TemplateSettings(Parcel in) {
        // Reads four bytes in the order canChangeName, canChangeSmsCode, canChangeSchedule,
        // canDelete, then AutoPay with its class loader, exactly as writeToParcel writes them. Any
        // nonzero byte is true.
        canChangeName = in.readByte() != 0;
        canChangeSmsCode = in.readByte() != 0;
        canChangeSchedule = in.readByte() != 0;
        canDelete = in.readByte() != 0;
        autoPay = in.readParcelable(AutoPay.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canChangeName ? 1 : 0));
        dest.writeByte((byte) (canChangeSmsCode ? 1 : 0));
        dest.writeByte((byte) (canChangeSchedule ? 1 : 0));
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeParcelable(autoPay, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
