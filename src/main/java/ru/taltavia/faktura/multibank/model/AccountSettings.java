/*
 * Holds an account's operation settings, keyed by operation id, from the server's "settings"
 * array. Each Setting has a Mode and an optional list of allowed card ids. getSetting() never
 * returns null, since unknown ids get a DISABLED default, and Setting.getCards() turns the card
 * ids into Card objects from the account's limits. Settings are written to a Parcel by hand, count
 * first and then each Setting with its mode as a name, and are read back in the same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Per-operation settings of an account, keyed by operation id (2 is replenishment, 13 the payment
 * app). Each says whether the operation is off, goes through the account, or through its cards.
 */
public class AccountSettings implements Parcelable {

    public static final Creator<AccountSettings> CREATOR = new Creator<AccountSettings>() {
        @Override
        public AccountSettings createFromParcel(Parcel in) {
            return new AccountSettings(in);
        }

        @Override
        public AccountSettings[] newArray(int size) {
            return new AccountSettings[size];
        }
    };

    public enum Mode {
        DISABLED, WITHOUT_CARDS, WITH_CARDS;

        /**
         * An empty or unknown name counts as DISABLED.
         */
        public static Mode getMode(String name) {
            // Matches the exact, case-sensitive enum name; "with_cards" gives DISABLED.
            if (!TextUtils.isEmpty(name)) {
                for (Mode mode : values()) {
                    if (mode.name().equals(name)) {
                        return mode;
                    }
                }
            }
            return DISABLED;
        }
    }

    /**
     * Keyed by setting id; a duplicate id in the array overwrites the earlier entry.
     */
    private final SparseArray<Setting> settings = new SparseArray<>();

    /**
     * Never null: without an array the account has every operation DISABLED.
     */
    static AccountSettings parse(JSONArray array) {
        AccountSettings result = new AccountSettings();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                Setting setting = new Setting(json);
                result.settings.put(setting.id, setting);
            }
        }
        return result;
    }

    private AccountSettings() {
    }

    /**
     * Never null: an operation the server did not mention is DISABLED.
     */
    public Setting getSetting(int id) {
        Setting setting = settings.get(id);
        // The default is a new object each time and is not stored in the map.
        return setting == null ? new Setting(id) : setting;
    }

    public static class Setting {
        private final int id;
        private final Mode mode;
        /**
         * Ids of the cards the operation may use; null means all cards of the account.
         */
        private final ArrayList<Long> cardIds;

        private Setting(int id) {
            this.id = id;
            mode = Mode.DISABLED;
            cardIds = null;
        }

        /**
         * Missing "mode" or an unknown mode gives DISABLED; a missing "cardIds" array gives null,
         * meaning all cards.
         */
        private Setting(JSONObject json) {
            id = JsonParser.getNotNullableInt(json, "id");
            mode = Mode.getMode(JsonParser.getNullableString(json, "mode"));
            JSONArray array = json.optJSONArray("cardIds");
            if (array == null) {
                cardIds = null;
            } else {
                cardIds = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    // optLong gives 0 for an entry that is not a number.
                    cardIds.add(array.optLong(i));
                }
            }
        }

        private Setting(Parcel in) {
            id = in.readInt();
            mode = Mode.getMode(in.readString());
            int size = in.readInt();
            // -1 is the marker for null, so "all cards" (null) and "no cards" (empty list) stay
            // distinct across the Parcel.
            if (size < 0) {
                cardIds = null;
            } else {
                cardIds = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    cardIds.add(in.readLong());
                }
            }
        }

        /**
         * Order: id, mode name, card count (-1 for null), then each card id; the Parcel
         * constructor reads in this order.
         */
        private void writeToParcel(Parcel dest) {
            dest.writeInt(id);
            dest.writeString(mode.name());
            dest.writeInt(cardIds == null ? -1 : cardIds.size());
            if (cardIds != null) {
                for (Long cardId : cardIds) {
                    dest.writeLong(cardId);
                }
            }
        }

        public Mode getMode() {
            return mode;
        }

        /**
         * The cards of these limits the operation may use, or null when there are none.
         */
        public ArrayList<Card> getCards(List<Limit> limits) {
            // Only WITH_CARDS uses cards. For the other modes, or without limits, the result is
            // null.
            if (mode != Mode.WITH_CARDS || limits == null) {
                return null;
            }
            ArrayList<Card> result = new ArrayList<>();
            for (Limit limit : limits) {
                for (Card card : limit.getCards()) {
                    // With cardIds [5] and cards 5 and 7, only card 5 is returned; with cardIds
                    // null, both are.
                    if (cardIds == null || cardIds.contains(card.getId())) {
                        result.add(card);
                    }
                }
            }
            // An empty result becomes null, so callers check for null only.
            return result.isEmpty() ? null : result;
        }
    }

    /**
     * Reads the count written by writeToParcel() and then that many Setting records.
     */
    protected AccountSettings(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Setting setting = new Setting(in);
            settings.put(setting.id, setting);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(settings.size());
        // Walks the sparse array by index; the key is not written because each Setting carries its
        // own id.
        for (int i = 0; i < settings.size(); i++) {
            settings.valueAt(i).writeToParcel(dest);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
