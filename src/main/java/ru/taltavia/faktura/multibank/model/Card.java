/*
 * Card of an account, parsed from JSON or rebuilt from a parcel. The account link is not in the
 * JSON and is set through setAccount by the owning account. writeFields and readFields carry the
 * card's own fields in a fixed order that both sides must keep. writeToParcel adds a 0 or 1 flag
 * and, for 1, the whole account; CREATOR reads that account back and returns the account's own
 * copy of the card, so the card and its account stay linked. Status drives what a closed or locked
 * card may do, such as showing sums, renaming, hiding or adding to Android Pay.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;

/**
 * A card of an account. Cards live in the limits of their account and keep a link back to it; a
 * card parcelled on its own carries a copy of that account along.
 */
public class Card implements Product, PayProduct {

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            Card card = new Card();
            card.readFields(in);
            // Flag 0 is written when the card had no account; the card comes back unlinked.
            if (in.readInt() == 0) {
                return card;
            }
            // The account written after the card holds copies of all its cards; the copy with this
            // id is returned, so the card is found in the limits of its account.
            Account account = Account.CREATOR.createFromParcel(in);
            Card own = account.findCard(card.id);
            if (own != null) {
                return own;
            }
            // Fallback when the account holds no card with this id: the read card is linked to the
            // account but does not sit in its limits.
            card.account = account;
            return card;
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Card state: icon, colour and texts for the lists and the detail page.
     */
    public enum Status {
        /**
         * Icon 0 means WORK shows no status icon.
         */
        WORK(0, R.color.green, R.string.empty, R.string.empty),
        LOCK(R.drawable.ic_block_new, R.color.status_error_color, R.string.card_locked, R.string.card_locked),
        CLOSE(R.drawable.ic_product_closed, R.color.status_error_color, R.string.card_closed, R.string.card_closed);

        private final int icon;
        private final int color;
        private final int hint;
        private final int hintExtra;

        Status(int icon, int color, int hint, int hintExtra) {
            this.icon = icon;
            this.color = color;
            this.hint = hint;
            this.hintExtra = hintExtra;
        }

        public int getIcon() {
            return icon;
        }

        public int getColor() {
            return color;
        }

        public int getHint() {
            return hint;
        }

        public int getHintExtra() {
            return hintExtra;
        }

        /**
         * By constant name; an empty or unknown name counts as WORK.
         */
        public static Status getStatus(String name) {
            // Matching is exact and case-sensitive, so "lock" also yields WORK.
            if (!TextUtils.isEmpty(name)) {
                for (Status status : values()) {
                    if (status.name().equals(name)) {
                        return status;
                    }
                }
            }
            return WORK;
        }
    }

    private long id;
    private String name;
    private String number;
    private String last4Pan;
    private String expiryDate;
    private String closeDate;
    /**
     * Defaults apply to the empty placeholder card and to JSON without a status.
     */
    private Status status = Status.WORK;
    private CardType type = CardType.DEFAULT;
    private Currency currency;
    private Double totalSum;
    private long accountId;
    private String auxInfoCode;
    private Long loyaltyId;
    private Double bonusBalance;
    private boolean bonusAvailable;
    private boolean canChooseBonusCategories;
    private boolean canChooseBonusTransfer;
    private boolean virtual;
    private boolean digitalCard;
    private boolean canAddToAndroidPay;
    private boolean changePinEnabled;
    private boolean changePinByUrlEnabled;
    private boolean pinEncryptionMethod;
    private String iconName;
    private String cardLogo;
    private boolean hidden;
    private ArrayList<AccountCode> codes;

    /**
     * Not written by writeFields; only writeToParcel sends it, after the flag.
     */
    private Account account;

    /**
     * An empty card, used as a placeholder row while the products load.
     */
    public Card() {
    }

    /**
     * Null for a null object; the account link is set by the account that owns the card.
     */
    public static Card parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Card card = new Card();
        // The two ids go through getNotNullableLong, unlike the nullable fields around them.
        card.id = JsonParser.getNotNullableLong(json, "id");
        card.name = JsonParser.getNullableString(json, "name");
        card.number = JsonParser.getNullableString(json, "number");
        card.last4Pan = JsonParser.getNullableString(json, "last4Pan");
        card.expiryDate = JsonParser.getNullableString(json, "expiryDate");
        card.closeDate = JsonParser.getNullableString(json, "closeDate");
        // An unknown or missing status string becomes WORK.
        card.status = Status.getStatus(JsonParser.getNullableString(json, "status"));
        card.type = CardType.getCardType(JsonParser.getNullableString(json, "type"));
        card.currency = Currency.parse(json.optJSONObject("currency"));
        card.totalSum = JsonParser.getNullableDouble(json, "totalSum");
        card.accountId = JsonParser.getNotNullableLong(json, "accountId");
        card.auxInfoCode = JsonParser.getNullableString(json, "auxInfoCode");
        card.loyaltyId = JsonParser.getNullableLong(json, "loyaltyId");
        card.bonusBalance = JsonParser.getNullableDouble(json, "bonusBalance");
        card.bonusAvailable = JsonParser.getBoolean(json, "bonusAvailable");
        card.canChooseBonusCategories = JsonParser.getBoolean(json, "canChooseBonusCategories");
        card.canChooseBonusTransfer = JsonParser.getBoolean(json, "canChooseBonusTransfer");
        card.virtual = JsonParser.getBoolean(json, "virtual");
        card.digitalCard = JsonParser.getBoolean(json, "digitalCard");
        card.canAddToAndroidPay = JsonParser.getBoolean(json, "canAddToAndroidPay");
        card.changePinEnabled = JsonParser.getBoolean(json, "changePinEnabled");
        card.changePinByUrlEnabled = JsonParser.getBoolean(json, "changePinByUrlEnabled");
        card.pinEncryptionMethod = JsonParser.getBoolean(json, "pinEncryptionMethod");
        card.iconName = JsonParser.getNullableString(json, "iconName");
        card.cardLogo = JsonParser.getNullableString(json, "cardLogo");
        card.hidden = JsonParser.getBoolean(json, "hidden");
        card.codes = Account.parseCodes(json.optJSONArray("codes"));
        return card;
    }

    void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getProductName() {
        return name;
    }

    @Override
    public String getPayName() {
        return name;
    }

    /**
     * "CD_" keeps card ids apart from the ids of other product kinds.
     */
    @Override
    public String getProductId() {
        // For example, card 15 gives "CD_15".
        return "CD_" + id;
    }

    @Override
    public int getProductType() {
        return 1;
    }

    @Override
    public String getNumber() {
        return number;
    }

    public String getLast4Pan() {
        return last4Pan;
    }

    public Status getStatus() {
        return status;
    }

    public CardType getType() {
        return type;
    }

    @Override
    public int getPayLogo() {
        return type.getIcon();
    }

    public Currency getCurrency() {
        return currency;
    }

    @Override
    public Currency getCurrency(int pos) {
        return currency;
    }

    public Double getTotalSum() {
        return totalSum;
    }

    @Override
    public Double getListSum(int pos) {
        // A closed card shows no sum; a locked one still does, since isClose checks only CLOSE.
        return isClose() ? null : totalSum;
    }

    /**
     * Cards show their bonus balance instead of a second sum.
     */
    @Override
    public Double getNextListSum(int pos) {
        return null;
    }

    /**
     * "Valid to" line with the expiry date, or null without one.
     */
    @Override
    public String getNextDate(Context context, Double nextSum) {
        // The expiry date is passed into the string as stored, without reformatting.
        return context == null || TextUtils.isEmpty(expiryDate) ? null : context.getString(R.string.valid_to, expiryDate);
    }

    @Override
    public boolean isClose() {
        return status == Status.CLOSE;
    }

    @Override
    public int getClosedText() {
        return R.string.card_closed;
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    /**
     * Only a working card can be paid from.
     */
    public boolean isActive() {
        // Both LOCK and CLOSE count as inactive.
        return status == Status.WORK;
    }

    /**
     * Local change after the bank accepted the lock.
     */
    public void lock() {
        // Changes only this object; nothing is sent to the bank here.
        status = Status.LOCK;
    }

    public void unlock() {
        status = Status.WORK;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAuxInfoCode() {
        return auxInfoCode;
    }

    public Long getLoyaltyId() {
        return loyaltyId;
    }

    /**
     * Settings of the card's loyalty program in that bank, or null when the card has none.
     */
    public LoyaltySettings getLoyaltySettings(long bankId) {
        BankSettings settings = BanksHelper.getBankSettings(bankId);
        // loyaltyId may be null and is passed on unchanged; what then comes back depends on
        // BankSettings.
        return settings == null ? null : settings.getLoyaltySettings(loyaltyId);
    }

    public Double getActualBonusBalance() {
        return bonusBalance;
    }

    /**
     * The balance shown in the lists; a closed card shows none.
     */
    public Double getBonusBalanceOnList() {
        return isClose() ? null : bonusBalance;
    }

    public boolean isBonusAvailable() {
        return bonusAvailable;
    }

    public boolean canChooseBonusCategories() {
        // A card without a loyalty program never offers category choice, whatever the JSON flag
        // says.
        return canChooseBonusCategories && loyaltyId != null;
    }

    public boolean canChooseBonusTransfer() {
        return canChooseBonusTransfer;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isDigitalCard() {
        return digitalCard;
    }

    public boolean isCanAddToAndroidPay() {
        // definePaysBanners relies on this, so only working cards count for the Android promo.
        return canAddToAndroidPay && status == Status.WORK;
    }

    /**
     * The PIN is changed by request inside the app.
     */
    public boolean isChangePinEnabled() {
        return changePinEnabled;
    }

    /**
     * The PIN can be changed in some way: by request or on the bank's page.
     */
    public boolean isChangePinEnabledByRequestOrUrl() {
        return changePinEnabled || changePinByUrlEnabled;
    }

    public boolean isPinEncryptionMethod() {
        return pinEncryptionMethod;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * Address of the card design image, if the bank has one for this card.
     */
    public String getCardLogo() {
        return cardLogo;
    }

    public boolean isHaveCardLogo() {
        return !TextUtils.isEmpty(cardLogo);
    }

    public List<AccountCode> getCodes() {
        return codes;
    }

    /**
     * Same kind of product with the same id.
     */
    public boolean equalIds(PayProduct product) {
        // Only the card id is compared, not the account or any other field.
        return product instanceof Card && ((Card) product).id == id;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        // Hidden cards are the ones listed among hidden products.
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
        // A closed card can neither be hidden nor renamed; canDelete is always false.
        return !isClose();
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canRename() {
        return !isClose();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Cards draw their own image, so there is no icon resource.
     */
    @Override
    public int getIcon() {
        return 0;
    }

    /**
     * The card fields without the account; used by the account when it writes its cards.
     */
    void writeFields(Parcel dest) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(last4Pan);
        dest.writeString(expiryDate);
        dest.writeString(closeDate);
        // Status and type go by constant name and are read back through getStatus and getCardType.
        dest.writeString(status.name());
        dest.writeString(type.name());
        // writeParcelable and writeValue accept null, so a missing currency, sum, loyalty id or
        // bonus balance stays null after reading.
        dest.writeParcelable(currency, 0);
        dest.writeValue(totalSum);
        dest.writeLong(accountId);
        dest.writeString(auxInfoCode);
        dest.writeValue(loyaltyId);
        dest.writeValue(bonusBalance);
        // The ten flags travel as one array; readFields reads them by position into an array of
        // the same size, so adding a flag means changing both sides in the same order.
        dest.writeBooleanArray(new boolean[]{bonusAvailable, canChooseBonusCategories, canChooseBonusTransfer,
                virtual, digitalCard, canAddToAndroidPay, changePinEnabled, changePinByUrlEnabled,
                pinEncryptionMethod, hidden});
        dest.writeString(iconName);
        dest.writeString(cardLogo);
        dest.writeTypedList(codes);
    }

    void readFields(Parcel in) {
        id = in.readLong();
        name = in.readString();
        number = in.readString();
        last4Pan = in.readString();
        expiryDate = in.readString();
        closeDate = in.readString();
        status = Status.getStatus(in.readString());
        type = CardType.getCardType(in.readString());
        currency = in.readParcelable(Currency.class.getClassLoader());
        totalSum = (Double) in.readValue(Double.class.getClassLoader());
        accountId = in.readLong();
        auxInfoCode = in.readString();
        loyaltyId = (Long) in.readValue(Long.class.getClassLoader());
        bonusBalance = (Double) in.readValue(Double.class.getClassLoader());
        // The length must equal the written array, or readBooleanArray rejects it.
        boolean[] flags = new boolean[10];
        in.readBooleanArray(flags);
        bonusAvailable = flags[0];
        canChooseBonusCategories = flags[1];
        canChooseBonusTransfer = flags[2];
        virtual = flags[3];
        digitalCard = flags[4];
        canAddToAndroidPay = flags[5];
        changePinEnabled = flags[6];
        changePinByUrlEnabled = flags[7];
        pinEncryptionMethod = flags[8];
        hidden = flags[9];
        iconName = in.readString();
        cardLogo = in.readString();
        codes = in.createTypedArrayList(AccountCode.CREATOR);
    }

    /**
     * Counterpart of writeFields: no account flag is read, so it suits card data written by
     * writeFields alone.
     */
    static Card fromParcelFields(Parcel in) {
        Card card = new Card();
        card.readFields(in);
        return card;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(dest);
        // The int flag tells CREATOR whether an account follows.
        if (account == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            account.writeToParcel(dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
