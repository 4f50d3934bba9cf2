/*
 * Parses the cards array of a limit into Card objects and writes them into a Parcel by hand, since
 * the class is not Parcelable. writeToParcel writes the count and then each card's fields, and
 * readFromParcel must be called at that same position to read them back in order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A group of account cards sharing one spending limit. It is parcelled only as part of its
 * account, which links the cards back to itself.
 */
public class Limit {

    private final ArrayList<Card> cards = new ArrayList<>();

    static Limit parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Limit limit = new Limit();
        JSONArray array = json.optJSONArray("cards");
        // A missing cards key leaves the list empty, not null, and entries that fail to parse are
        // skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            Card card = Card.parse(array.optJSONObject(i));
            if (card != null) {
                limit.cards.add(card);
            }
        }
        return limit;
    }

    private Limit() {
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    void writeToParcel(Parcel dest) {
        dest.writeInt(cards.size());
        for (Card card : cards) {
            card.writeFields(dest);
        }
    }

    static Limit readFromParcel(Parcel in) {
        Limit limit = new Limit();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            limit.cards.add(Card.fromParcelFields(in));
        }
        return limit;
    }
}
