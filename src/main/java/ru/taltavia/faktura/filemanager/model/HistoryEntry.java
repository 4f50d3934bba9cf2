/*
 * Extends a list item with the list's scroll state at the moment its directory was left: the
 * adapter position of the first visible row and that row's top offset in pixels.
 */
package ru.taltavia.faktura.filemanager.model;

import android.os.Parcel;

public class HistoryEntry extends FileItem {
    private int scrollItem;
    private int scrollOffset;
    
    /**
     * Copies the directory's fields so this entry can later be set as the current directory.
     */
    public HistoryEntry(FileItem fileItem, int scrollItem, int scrollOffset) {
        super(fileItem);
        this.scrollItem = scrollItem;
        this.scrollOffset = scrollOffset;
    }

    public int getScrollItem() {
        return scrollItem;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * The two ints follow the parent's four strings, in the same order as writeToParcel.
     */
    protected HistoryEntry(final Parcel in) {
        super(in);
        scrollItem = in.readInt();
        scrollOffset = in.readInt();
    }

    public static final Creator<HistoryEntry> CREATOR = new Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(final Parcel in) {
            return new HistoryEntry(in);
        }

        @Override
        public HistoryEntry[] newArray(final int size) {
            return new HistoryEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(scrollItem);
        dest.writeInt(scrollOffset);
    }
}
