/*
 * Groups the per-currency totals of one product type. parse resolves the type string through
 * ProductsInfo.TypeMode and rejects the object when that gives no type. It then collects every
 * totalsList entry that TotalAmount.parse turns into a total. The Parcel form stores the type as
 * its enum ordinal, followed by the typed list of totals.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Totals of one product group (type), one line per currency.
 */
public class TotalsInfo implements Parcelable {
    public static final Creator<TotalsInfo> CREATOR = new Creator<TotalsInfo>() {
        @Override
        public TotalsInfo createFromParcel(Parcel in) {
            return new TotalsInfo(in);
        }

        @Override
        public TotalsInfo[] newArray(int size) {
            return new TotalsInfo[size];
        }
    };

    private final ProductsInfo.TypeMode type;
    private final List<TotalAmount> totalsList = new ArrayList<>();

    /**
     * Null for a null object or an unknown type.
     */
    public static TotalsInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ProductsInfo.TypeMode type = ProductsInfo.TypeMode.getTypeMode(JsonParser.getNullableString(json, "type"));
        if (type == null) {
            return null;
        }
        TotalsInfo info = new TotalsInfo(type);
        JSONArray array = json.optJSONArray("totalsList");
        // A missing or non-array totalsList leaves the list empty rather than null. Entries that
        // are not objects give null from TotalAmount.parse and are dropped, so [ {...}, 5 ] yields
        // one total.
        for (int i = 0; array != null && i < array.length(); i++) {
            TotalAmount amount = TotalAmount.parse(array.optJSONObject(i));
            if (amount != null) {
                info.totalsList.add(amount);
            }
        }
        return info;
    }

    private TotalsInfo(ProductsInfo.TypeMode type) {
        this.type = type;
    }

    public ProductsInfo.TypeMode getType() {
        return type;
    }

    public List<TotalAmount> getTotalsList() {
        return totalsList;
    }

    protected TotalsInfo(Parcel in) {
        // The ordinal written by writeToParcel is looked up by position, so both ends need the
        // same TypeMode constant order. Type is never null here, because parse only constructs
        // with a resolved type.
        type = ProductsInfo.TypeMode.values()[in.readInt()];
        in.readTypedList(totalsList, TotalAmount.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeTypedList(totalsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
