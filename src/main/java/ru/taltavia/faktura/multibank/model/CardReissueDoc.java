/*
 * Card reissue application built on Document, which reads the common fields such as the number.
 * parse rejects a missing kind or object, and the constructor builds the list title once from the
 * card name and number using the application context. The title is parcelled rather than rebuilt,
 * so getListName needs no context. The parcel carries the Document fields first, then the card
 * name and title.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Application for reissuing a card.
 */
public class CardReissueDoc extends Document {

    public static final Parcelable.Creator<CardReissueDoc> CREATOR = new Parcelable.Creator<CardReissueDoc>() {
        @Override
        public CardReissueDoc createFromParcel(final Parcel in) {
            return new CardReissueDoc(in);
        }

        @Override
        public CardReissueDoc[] newArray(final int size) {
            return new CardReissueDoc[size];
        }
    };

    private String cardName;
    private String pageName;

    /**
     * Null when the kind or the object is missing.
     */
    public static CardReissueDoc parse(final DocKind kind, final JSONObject obj) {
        if (kind == null || obj == null) {
            return null;
        }
        return new CardReissueDoc(kind, obj);
    }

    private CardReissueDoc(final DocKind kind, final JSONObject obj) {
        super(kind, obj);
        cardName = JsonParser.getNullableString(obj, "cardName");
        // Built at parse time, so the title keeps the language in use when it was parsed. A null
        // card name is still passed into the format.
        pageName = FakturaApp.getContext().getString(R.string.application_for_reissue_detail, cardName, number);
    }

    @Override
    public String getProductName() {
        return cardName;
    }

    @Override
    public String getListName(final Context context) {
        // The context is ignored; the stored title is returned even for a null context.
        return pageName;
    }

    @Override
    public String getName(final Context context) {
        return context == null ? null : context.getString(R.string.application_for_reissue);
    }

    /**
     * The superclass fields must be read first, matching writeToParcel, which writes them before
     * cardName and pageName.
     */
    private CardReissueDoc(final Parcel in) {
        super(in);
        cardName = in.readString();
        pageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cardName);
        dest.writeString(pageName);
    }
}
