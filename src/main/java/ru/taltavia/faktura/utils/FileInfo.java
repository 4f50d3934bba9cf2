/*
 * Wraps one Uri so it can travel in a Parcel: writeToParcel writes the Uri as a Parcelable, and
 * the Parcel constructor, reached through CREATOR, reads it back.
 */
package ru.taltavia.faktura.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file to upload, given by its content or file Uri.
 */
public class FileInfo implements Parcelable {

    private final Uri uri;

    public FileInfo(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Name sent in the multipart header: the last path segment of the Uri, or "file" without one.
     */
    public String getName() {
        String name = uri == null ? null : uri.getLastPathSegment();
        return name == null || name.isEmpty() ? "file" : name;
    }

    protected FileInfo(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild FileInfo objects and arrays when it reads them from a
     * Parcel.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
