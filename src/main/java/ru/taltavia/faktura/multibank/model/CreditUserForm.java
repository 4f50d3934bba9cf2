/*
 * Groups two suggestion types used by the credit application form. Both are parsed from server
 * JSON and passed between screens through a parcel, and the outer class has only a private
 * constructor and no state of its own. FormatAddress is built through a static parse that rejects
 * suggestions without text. OrgInfo has a public JSON constructor that always yields an object. In
 * both, the parcel constructor must read fields in the order writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Suggestions used while filling a credit application: addresses and employer organisations.
 */
public class CreditUserForm {

    private CreditUserForm() {
    }

    /**
     * A suggested address, whole and split into its parts.
     */
    public static class FormatAddress implements Parcelable {
        public static final Creator<FormatAddress> CREATOR = new Creator<FormatAddress>() {
            @Override
            public FormatAddress createFromParcel(Parcel in) {
                return new FormatAddress(in);
            }

            @Override
            public FormatAddress[] newArray(int size) {
                return new FormatAddress[size];
            }
        };

        private final String value;
        private final String region;
        private final String city;
        private final String street;
        private final String house;

        /**
         * Null for a null object or a suggestion without text.
         */
        public static FormatAddress parse(JSONObject json) {
            String value = JsonParser.getNullableString(json, "value");
            // An object with only "value" gives an address whose four parts are null, while one
            // lacking "value" gives null even if the parts are present.
            return value == null ? null : new FormatAddress(value, JsonParser.getNullableString(json, "region"),
                    JsonParser.getNullableString(json, "city"), JsonParser.getNullableString(json, "street"),
                    JsonParser.getNullableString(json, "house"));
        }

        private FormatAddress(String value, String region, String city, String street, String house) {
            this.value = value;
            this.region = region;
            this.city = city;
            this.street = street;
            this.house = house;
        }

        /**
         * The whole suggestion text, never null on objects made by parse.
         */
        public String getValue() {
            return value;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }

        public String getStreet() {
            return street;
        }

        public String getHouse() {
            return house;
        }

        /**
         * Read order is value, region, city, street, house, as written by writeToParcel.
         */
        protected FormatAddress(Parcel in) {
            value = in.readString();
            region = in.readString();
            city = in.readString();
            street = in.readString();
            house = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(region);
            dest.writeString(city);
            dest.writeString(street);
            dest.writeString(house);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A suggested organisation: name, INN and address.
     */
    public static class OrgInfo implements Parcelable {
        public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
            @Override
            public OrgInfo createFromParcel(Parcel in) {
                return new OrgInfo(in);
            }

            @Override
            public OrgInfo[] newArray(int size) {
                return new OrgInfo[size];
            }
        };

        private final String name;
        private final String inn;
        private final String address;

        /**
         * Unlike FormatAddress.parse, there is no null-object or missing-key check here: each
         * field is whatever JsonParser.getNullableString returns, so an OrgInfo is created for
         * every object passed in.
         */
        public OrgInfo(JSONObject json) {
            name = JsonParser.getNullableString(json, "name");
            inn = JsonParser.getNullableString(json, "inn");
            address = JsonParser.getNullableString(json, "address");
        }

        public String getName() {
            return name;
        }

        public String getInn() {
            return inn;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Reads name, INN and address in the order writeToParcel writes them.
         */
        protected OrgInfo(Parcel in) {
            name = in.readString();
            inn = in.readString();
            address = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(inn);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
