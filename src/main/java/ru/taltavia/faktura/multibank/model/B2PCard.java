/*
 * Represents a saved card of another bank as a Product, so it can sit in the same lists as the
 * bank's own products. parse fills it from JSON, and a Parcel copy carries the same fields. All
 * balance, currency and date methods answer null. The permission methods allow deleting but
 * neither renaming nor changing visibility. Its product id gets a prefix to keep it distinct, and
 * its payment-system logo falls back to a generic bank drawable.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A card of another bank saved for card-to-card transfers. It has no balance; it shows the logo of
 * its bank and payment system, and can be deleted.
 */
public class B2PCard implements Product {

    public static final Creator<B2PCard> CREATOR = new Creator<B2PCard>() {
        @Override
        public B2PCard createFromParcel(Parcel in) {
            return new B2PCard(in);
        }

        @Override
        public B2PCard[] newArray(int size) {
            return new B2PCard[size];
        }
    };

    private long id;
    private String name;
    private String number;
    /**
     * Starts as DEFAULT. parse and the Parcel constructor replace it with whatever
     * CardType.getCardType returns for the received name.
     */
    private CardType type = CardType.DEFAULT;
    private BankIcon bankIcon;
    private boolean hidden;

    public static B2PCard parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        B2PCard card = new B2PCard();
        card.id = JsonParser.getNotNullableLong(json, "id");
        card.name = JsonParser.getNullableString(json, "name");
        card.number = JsonParser.getNullableString(json, "number");
        card.type = CardType.getCardType(JsonParser.getNullableString(json, "type"));
        card.bankIcon = BankIcon.parse(json.optJSONObject("bankIcon"));
        card.hidden = JsonParser.getBoolean(json, "hidden");
        return card;
    }

    private B2PCard() {
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getProductName() {
        return name;
    }

    /**
     * "BP_" keeps these ids apart from the ids of the bank's own products.
     */
    @Override
    public String getProductId() {
        // For example, an id of 42 gives "BP_42".
        return "BP_" + id;
    }

    @Override
    public int getProductType() {
        // A fixed code, the same for every card of this class.
        return 5;
    }

    /**
     * Masked card number.
     */
    public String getNumber() {
        return number;
    }

    public BankIcon getBankIcon() {
        return bankIcon;
    }

    /**
     * Payment system logo; the default bank logo when the system is unknown.
     */
    public int getPayLogo() {
        // Any type other than DEFAULT shows its own icon from CardType.
        return type == CardType.DEFAULT ? R.drawable.ic_another_bank : type.getIcon();
    }

    @Override
    public boolean isClose() {
        return false;
    }

    @Override
    public int getClosedText() {
        return R.string.closed;
    }

    @Override
    public String getCloseDate() {
        return null;
    }

    @Override
    public Double getListSum(int pos) {
        // The position is ignored: these cards carry no sums, so every list position gets null.
        // The same holds for getCurrency and getNextListSum.
        return null;
    }

    @Override
    public Currency getCurrency(int pos) {
        return null;
    }

    @Override
    public Double getNextListSum(int pos) {
        return null;
    }

    @Override
    public String getNextDate(Context context, Double nextSum) {
        return null;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        // Same value as isHidden, so a card appears among hidden products exactly when it is
        // hidden.
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        return true;
    }

    @Override
    public boolean canChangeVisibility() {
        // Returns false regardless of the hidden flag, while setHidden still changes the value.
        return false;
    }

    @Override
    public boolean canDelete() {
        return true;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public void setName(String name) {
        // Changes only this object's name; canRename still returns false.
        this.name = name;
    }

    @Override
    public int getIcon() {
        // 0 is not a valid drawable resource id, so the card gives no icon of its own here.
        return 0;
    }

    protected B2PCard(Parcel in) {
        // Reads in the order writeToParcel writes. The type is restored from its name through
        // getCardType.
        id = in.readLong();
        name = in.readString();
        number = in.readString();
        type = CardType.getCardType(in.readString());
        bankIcon = in.readParcelable(BankIcon.class.getClassLoader());
        hidden = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(type.name());
        dest.writeParcelable(bankIcon, flags);
        dest.writeByte((byte) (hidden ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
