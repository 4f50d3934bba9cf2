/*
 * Card the bank offers for issue, parsed once from JSON and passed between screens as a parcel.
 * The private no-argument constructor leaves parse and the parcel constructor as the only ways to
 * get an instance.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A card the bank offers for issue: design image, name, HTML description and its kind (plastic,
 * digital or virtual).
 */
public class CardProduct implements Parcelable {

    public static final Creator<CardProduct> CREATOR = new Creator<CardProduct>() {
        @Override
        public CardProduct createFromParcel(Parcel in) {
            return new CardProduct(in);
        }

        @Override
        public CardProduct[] newArray(int size) {
            return new CardProduct[size];
        }
    };

    private long id;
    private String name;
    private String description;
    private String logo;
    private boolean plasticCard;
    private boolean digitalCard;
    private boolean virtual;

    /**
     * A null object gives null; absent booleans come back through getBoolean rather than failing
     * the parse.
     */
    public static CardProduct parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CardProduct product = new CardProduct();
        product.id = JsonParser.getNotNullableLong(json, "id");
        product.name = JsonParser.getNullableString(json, "name");
        product.description = JsonParser.getNullableString(json, "description");
        product.logo = JsonParser.getNullableString(json, "logo");
        product.plasticCard = JsonParser.getBoolean(json, "plasticCard");
        product.digitalCard = JsonParser.getBoolean(json, "digitalCard");
        product.virtual = JsonParser.getBoolean(json, "virtual");
        return product;
    }

    private CardProduct() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Address of the card design image.
     */
    public String getLogo() {
        return logo;
    }

    public boolean isPlasticCard() {
        return plasticCard;
    }

    public boolean isDigitalCard() {
        return digitalCard;
    }

    public boolean isVirtual() {
        return virtual;
    }

    /**
     * Reads in the order writeToParcel writes. Booleans travel as single bytes, and only the value
     * 1 reads as true.
     */
    protected CardProduct(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        logo = in.readString();
        plasticCard = in.readByte() == 1;
        digitalCard = in.readByte() == 1;
        virtual = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logo);
        dest.writeByte((byte) (plasticCard ? 1 : 0));
        dest.writeByte((byte) (digitalCard ? 1 : 0));
        dest.writeByte((byte) (virtual ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
