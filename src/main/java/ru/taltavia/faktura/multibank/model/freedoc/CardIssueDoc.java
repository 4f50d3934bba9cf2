/*
 * A Document subtype for a card issue application, made from JSON only when both kind and object
 * are given, and rebuilt from a parcel by the base class alone because it adds no fields of its
 * own. It has no product name, and its titles come from a string resource, so they need a Context.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.R;

/**
 * Application to issue a card. Listed by its title and number.
 */
public class CardIssueDoc extends Document {

    public static final Parcelable.Creator<CardIssueDoc> CREATOR = new Parcelable.Creator<CardIssueDoc>() {
        @Override
        public CardIssueDoc createFromParcel(Parcel in) {
            return new CardIssueDoc(in);
        }

        @Override
        public CardIssueDoc[] newArray(int size) {
            return new CardIssueDoc[size];
        }
    };

    /**
     * Null when either input is missing.
     */
    public static CardIssueDoc parse(DocKind kind, JSONObject json) {
        // Returning null instead of throwing lets a list parser skip entries that lack a kind or
        // an object.
        return kind == null || json == null ? null : new CardIssueDoc(kind, json);
    }

    private CardIssueDoc(DocKind kind, JSONObject json) {
        super(kind, json);
    }

    private CardIssueDoc(Parcel in) {
        super(in);
    }

    @Override
    public String getProductName() {
        return null;
    }

    @Override
    public String getName(Context context) {
        // Without a Context there is no title at all, and getListName then returns null too.
        return context == null ? null : context.getString(R.string.application_for_issue);
    }

    @Override
    public String getListName(Context context) {
        String name = getName(context);
        // Example: with number "42" the list name is the title followed by " № 42"; with no number
        // it is the title alone.
        return number == null || name == null ? name : name + " \u2116 " + number;
    }
}
