/*
 * Holds a PFM category: code, name and optional icon. parse builds it from JSON, and the
 * Parcelable pair copies it between screens. Equality and hashing look only at the code, so
 * categories from different responses match as long as their codes do.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * PFM (personal finance) category operations are sorted into. Categories are equal when their
 * codes are.
 */
public class PfmCategory implements Parcelable {

    public static final Creator<PfmCategory> CREATOR = new Creator<PfmCategory>() {
        @Override
        public PfmCategory createFromParcel(Parcel in) {
            return new PfmCategory(in);
        }

        @Override
        public PfmCategory[] newArray(int size) {
            return new PfmCategory[size];
        }
    };

    private final String code;
    private final String name;
    private final PfmIcon pfmIcon;

    /**
     * A null object gives null. Code and name come through JsonParser.getNullableString. A missing
     * pfmIcon object reaches PfmIcon.parse as null and leaves pfmIcon null.
     */
    public static PfmCategory parse(JSONObject json) {
        return json == null ? null : new PfmCategory(JsonParser.getNullableString(json, "code"),
                JsonParser.getNullableString(json, "name"), PfmIcon.parse(json.optJSONObject("pfmIcon")));
    }

    private PfmCategory(String code, String name, PfmIcon pfmIcon) {
        this.code = code;
        this.name = name;
        this.pfmIcon = pfmIcon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public PfmIcon getPfmIcon() {
        return pfmIcon;
    }

    @Override
    public boolean equals(Object o) {
        // Name and icon are ignored, so categories with the same code but different names are
        // equal; TextUtils.equals also treats two null codes as equal.
        return this == o || (o instanceof PfmCategory && TextUtils.equals(code, ((PfmCategory) o).code));
    }

    @Override
    public int hashCode() {
        // Hashes only code, to stay consistent with equals; a null code hashes to 0, like every
        // other category without a code.
        return code == null ? 0 : code.hashCode();
    }

    /**
     * Fields are read in the order writeToParcel writes them. The icon goes through PfmIcon's own
     * Parcelable form and may be null.
     */
    protected PfmCategory(Parcel in) {
        code = in.readString();
        name = in.readString();
        pfmIcon = in.readParcelable(PfmIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeParcelable(pfmIcon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
