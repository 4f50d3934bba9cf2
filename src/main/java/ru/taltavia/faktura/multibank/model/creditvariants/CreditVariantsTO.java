/*
 * Wraps the list of credit applications the server returns. The JSON constructor parses each
 * creditApplications entry with CreditApplicationVariantTO.parse. The Parcel form is just that
 * list written as a typed list, so each application and its nested variants travel through their
 * own CREATORs.
 */
package ru.taltavia.faktura.multibank.model.creditvariants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's credit applications with the credit variants the bank offers for each.
 */
public class CreditVariantsTO implements Parcelable {

    public static final Creator<CreditVariantsTO> CREATOR = new Creator<CreditVariantsTO>() {
        @Override
        public CreditVariantsTO createFromParcel(Parcel in) {
            return new CreditVariantsTO(in);
        }

        @Override
        public CreditVariantsTO[] newArray(int size) {
            return new CreditVariantsTO[size];
        }
    };

    private final ArrayList<CreditApplicationVariantTO> creditApplications = new ArrayList<>();

    public static CreditVariantsTO parse(JSONObject json) {
        return json == null ? null : new CreditVariantsTO(json);
    }

    private CreditVariantsTO(JSONObject json) {
        JSONArray array = json.optJSONArray("creditApplications");
        // A missing array leaves the list empty. Entries that are not objects are skipped, so [
        // {...}, null, {...} ] yields two applications.
        for (int i = 0; array != null && i < array.length(); i++) {
            CreditApplicationVariantTO application = CreditApplicationVariantTO.parse(array.optJSONObject(i));
            if (application != null) {
                creditApplications.add(application);
            }
        }
    }

    public ArrayList<CreditApplicationVariantTO> getCreditApplications() {
        return creditApplications;
    }

    protected CreditVariantsTO(Parcel in) {
        // Reads into the list created at declaration, in the order writeTypedList wrote it.
        in.readTypedList(creditApplications, CreditApplicationVariantTO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(creditApplications);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
