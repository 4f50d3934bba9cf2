/*
 * Wraps the server's form code of an order and maps it to Order.Type on demand. parse returns null
 * rather than an object with an empty code, so a non-null instance always holds a non-empty code.
 * Only the code is stored and parceled, and the type is looked up again from it on every getType
 * call.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The payment form an order was made with, read from the "orderFormType" key of the order itself.
 * code keeps the server value; type is its Order.Type, null for a form the app has no own type for.
 */
public class MobileOrderFormType implements Parcelable {
    public static final Creator<MobileOrderFormType> CREATOR = new Creator<MobileOrderFormType>() {
        @Override
        public MobileOrderFormType createFromParcel(Parcel in) {
            return new MobileOrderFormType(in);
        }

        @Override
        public MobileOrderFormType[] newArray(int size) {
            return new MobileOrderFormType[size];
        }
    };

    private final String code;

    /**
     * Null when the object is null or has no form type.
     */
    public static MobileOrderFormType parse(JSONObject json) {
        String code = json == null ? null : JsonParser.getNullableString(json, "orderFormType");
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty value both
        // give null.
        return TextUtils.isEmpty(code) ? null : new MobileOrderFormType(code);
    }

    private MobileOrderFormType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public Order.Type getType() {
        // Matching is by enum constant name, so "BUDGET" gives Order.Type.BUDGET and any code
        // outside the enum gives null.
        return Order.Type.getType(code);
    }

    protected MobileOrderFormType(Parcel in) {
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
