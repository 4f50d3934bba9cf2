/*
 * A Document subtype for an application to lock or unlock a card, made from JSON only when both
 * kind and object are given, and parcelled by the base class alone. The kind chooses which of two
 * resource titles it shows, and its list name adds the document number.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.R;

/**
 * Application to lock or unlock a card. Listed by its title and number.
 */
public class CardLockDoc extends Document {

    public static final Parcelable.Creator<CardLockDoc> CREATOR = new Parcelable.Creator<CardLockDoc>() {
        @Override
        public CardLockDoc createFromParcel(Parcel in) {
            return new CardLockDoc(in);
        }

        @Override
        public CardLockDoc[] newArray(int size) {
            return new CardLockDoc[size];
        }
    };

    /**
     * Null when either input is missing.
     */
    public static CardLockDoc parse(DocKind kind, JSONObject json) {
        // Returning null instead of throwing lets a list parser skip entries that lack a kind or
        // an object.
        return kind == null || json == null ? null : new CardLockDoc(kind, json);
    }

    private CardLockDoc(DocKind kind, JSONObject json) {
        super(kind, json);
    }

    private CardLockDoc(Parcel in) {
        super(in);
    }

    @Override
    public String getProductName() {
        return null;
    }

    @Override
    public String getName(Context context) {
        // Only CARD_UNLOCK gives the unlock title; any other kind, including null, gives the lock
        // title.
        return context == null ? null : context.getString(kind == DocKind.CARD_UNLOCK ? R.string.unlock_card : R.string.lock_card);
    }

    @Override
    public String getListName(Context context) {
        String name = getName(context);
        // Example: with number "7" the list name is the title followed by " № 7"; with no number
        // or no Context it is the title, or null.
        return number == null || name == null ? name : name + " \u2116 " + number;
    }
}
