/*
 * A Document for a free-form letter, always of kind FREE_DOC. It adds read, urgent, inactive and
 * attachment flags, an optional image id and the letter it answers. All of these are parsed from
 * JSON and written to parcels after the base fields in a fixed order. Its list title falls back
 * from subject to number, and its image from its own id to the base one.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Document;

/**
 * Free-form letter between the user and the bank. An answer carries the letter it answers as its
 * parent.
 */
public class FreeDoc extends Document {

    public static final Parcelable.Creator<FreeDoc> CREATOR = new Parcelable.Creator<FreeDoc>() {
        @Override
        public FreeDoc createFromParcel(Parcel in) {
            return new FreeDoc(in);
        }

        @Override
        public FreeDoc[] newArray(int size) {
            return new FreeDoc[size];
        }
    };

    private boolean unread;
    private boolean urgent;
    private boolean notActive;
    private boolean hasAttach;
    private String imageId;
    /**
     * The letter this one answers; it is itself a FreeDoc, so a chain of answers nests one parent
     * inside another.
     */
    private FreeDoc parentDoc;

    public static FreeDoc parse(JSONObject json) {
        return json == null ? null : new FreeDoc(json);
    }

    private FreeDoc(JSONObject json) {
        super(DocKind.FREE_DOC, json);
        unread = JsonParser.getBoolean(json, "unread");
        urgent = JsonParser.getBoolean(json, "urgent");
        notActive = JsonParser.getBoolean(json, "notActive");
        hasAttach = JsonParser.getBoolean(json, "hasAttach");
        imageId = JsonParser.getNullableString(json, "imageId");
        // optJSONObject returns null for a missing or non-object "parentDoc", and parse turns that
        // into a null parent; a nested parent is parsed recursively to any depth.
        parentDoc = parse(json.optJSONObject("parentDoc"));
    }

    @Override
    public String getProductName() {
        return subject;
    }

    @Override
    public String getName(Context context) {
        return context == null ? null : context.getString(R.string.free_docs);
    }

    /**
     * The subject, or the number when there is no subject.
     */
    @Override
    public String getListName(Context context) {
        // Example: an empty subject and number "17" give "17"; with no subject and no number the
        // result is null.
        return TextUtils.isEmpty(subject) ? number : subject;
    }

    @Override
    public String getImageId() {
        // hasImageInList is true only when the letter has its own imageId, even though this method
        // may still return the base image.
        return TextUtils.isEmpty(imageId) ? super.getImageId() : imageId;
    }

    @Override
    public boolean hasImageInList() {
        return !TextUtils.isEmpty(imageId);
    }

    @Override
    public boolean isUnread() {
        return unread;
    }

    @Override
    public boolean isUrgent() {
        return urgent;
    }

    @Override
    public boolean isNotActive() {
        return notActive;
    }

    @Override
    public boolean hasAttach() {
        return hasAttach;
    }

    @Override
    public FreeDoc getParentDoc() {
        return parentDoc;
    }

    protected FreeDoc(Parcel in) {
        // Reading must follow writeToParcel exactly: base fields, four flag bytes, imageId, then
        // the parent.
        super(in);
        unread = in.readByte() != 0;
        urgent = in.readByte() != 0;
        notActive = in.readByte() != 0;
        hasAttach = in.readByte() != 0;
        imageId = in.readString();
        // A parent written as null comes back as null, and a non-null parent is rebuilt through
        // this same constructor, so the chain is restored recursively.
        parentDoc = in.readParcelable(FreeDoc.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first to match the super(in) call that starts the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (unread ? 1 : 0));
        dest.writeByte((byte) (urgent ? 1 : 0));
        dest.writeByte((byte) (notActive ? 1 : 0));
        dest.writeByte((byte) (hasAttach ? 1 : 0));
        dest.writeString(imageId);
        dest.writeParcelable(parentDoc, flags);
    }
}
