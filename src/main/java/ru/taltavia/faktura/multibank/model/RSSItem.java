/*
 * Holds one news entry as plain mutable fields and passes it between Android components as a
 * Parcelable. Callers build it empty with the no-argument constructor and fill it through setters.
 * The Parcel constructor and writeToParcel move the same seven fields in the same order. The read
 * and favorite flags are packed as one byte each.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * News item of the bank's RSS feed, filled by the feed parser and by the local news table.
 */
public class RSSItem implements Parcelable {
    /**
     * Android rebuilds items from a Parcel only through a public static field with exactly this
     * name, so it must not be renamed or made private.
     */
    public static final Creator<RSSItem> CREATOR = new Creator<RSSItem>() {
        @Override
        public RSSItem createFromParcel(Parcel in) {
            return new RSSItem(in);
        }

        @Override
        public RSSItem[] newArray(int size) {
            return new RSSItem[size];
        }
    };

    private int id;
    private String title;
    private String link;
    private String description;
    private String pubDate;
    private boolean read;
    private boolean favorite;

    public RSSItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other moves every later value into the wrong field. Any nonzero byte reads back as true.
     */
    protected RSSItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        link = in.readString();
        description = in.readString();
        pubDate = in.readString();
        read = in.readByte() != 0;
        favorite = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(pubDate);
        // Each flag is written as 1 or 0, which the Parcel constructor turns back into a boolean
        // by comparing with 0.
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
