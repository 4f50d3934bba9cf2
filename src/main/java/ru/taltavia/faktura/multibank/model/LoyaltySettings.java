/*
 * Holds loyalty programme settings parsed from JSON, such as icons, the plural name and the
 * accrued-bonus text, and makes them Parcelable. The protected parse method builds one from JSON
 * and returns null for a null object. The parcel constructor mirrors writeToParcel field for
 * field.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class LoyaltySettings implements Parcelable {

    public static final Creator<LoyaltySettings> CREATOR = new Creator<LoyaltySettings>() {
        @Override
        public LoyaltySettings createFromParcel(Parcel in) {
            return new LoyaltySettings(in);
        }

        @Override
        public LoyaltySettings[] newArray(int size) {
            return new LoyaltySettings[size];
        }
    };
    private long loyaltyId;
    private boolean bonusCashbackAvailable;
    private boolean availablePageInfo;
    private String listIcon;
    private String cashbackIcon;
    private String cashbackImage;
    private String singularName;
    private String pluralName;
    private String accruedBonusText;

    protected static LoyaltySettings parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new LoyaltySettings(jsonObject);
    }

    private LoyaltySettings(JSONObject jsonObject) {
        // Unlike the string fields, the id is read with getNotNullableLong, so it is held as a
        // primitive long and not as a nullable value.
        loyaltyId = JsonParser.getNotNullableLong(jsonObject, "loyaltyId");
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean,
        // so both flags default to off.
        bonusCashbackAvailable = jsonObject.optBoolean("bonusCashbackAvailable");
        availablePageInfo = jsonObject.optBoolean("availablePageInfo");
        listIcon = JsonParser.getNullableString(jsonObject, "listIcon");
        cashbackIcon = JsonParser.getNullableString(jsonObject, "cashbackIcon");
        cashbackImage = JsonParser.getNullableString(jsonObject, "cashbackImage");
        singularName = JsonParser.getNullableString(jsonObject, "singularName");
        pluralName = JsonParser.getNullableString(jsonObject, "pluralName");
        accruedBonusText = JsonParser.getNullableString(jsonObject, "accruedBonusText");
    }

    public long getLoyaltyId() {
        return loyaltyId;
    }

    public boolean isAvailablePageInfo() {
        return availablePageInfo;
    }

    public String getListIcon() {
        return listIcon;
    }

    public String getCashbackIcon() {
        return cashbackIcon;
    }

    public String getCashbackImage() {
        return cashbackImage;
    }

    /**
     * Both colours come from app resources and not from the parsed settings, so every instance
     * returns the same values for a given Context.
     */
    public int getActiveColor(Context context) {
        return ContextCompat.getColor(context, R.color.accent_color);
    }

    public int getInactiveColor(Context context) {
        return ContextCompat.getColor(context, R.color.inactive_bonus);
    }

    public String getPluralName() {
        return pluralName;
    }

    public String getAccruedBonusText() {
        return accruedBonusText;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; each flag comes back from a
     * single byte, where any non-zero value means true.
     */
    protected LoyaltySettings(Parcel in) {
        loyaltyId = in.readLong();
        bonusCashbackAvailable = in.readByte() != 0;
        availablePageInfo = in.readByte() != 0;
        listIcon = in.readString();
        cashbackIcon = in.readString();
        cashbackImage = in.readString();
        singularName = in.readString();
        pluralName = in.readString();
        accruedBonusText = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(loyaltyId);
        // Each flag is stored as byte 1 for true and 0 for false, which the != 0 check in the
        // parcel constructor turns back into a boolean.
        dest.writeByte((byte) (bonusCashbackAvailable ? 1 : 0));
        dest.writeByte((byte) (availablePageInfo ? 1 : 0));
        dest.writeString(listIcon);
        dest.writeString(cashbackIcon);
        dest.writeString(cashbackImage);
        dest.writeString(singularName);
        dest.writeString(pluralName);
        dest.writeString(accruedBonusText);
    }
}
