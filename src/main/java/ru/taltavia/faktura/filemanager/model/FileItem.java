/*
 * Models one row of the file list: a file, its display title, an optional fixed subtitle and a
 * type from FileUtilities. Static factories build the special rows, namely primary storage, extra
 * mounted storages, the filesystem root and a back item with no file, while the public constructor
 * wraps an ordinary file. Parcelling writes four strings in a fixed order (path, title, subtitle,
 * type name). The Parcel constructor reads them back in that order, and HistoryEntry appends its
 * own fields after them.
 */
package ru.taltavia.faktura.filemanager.model;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import ru.taltavia.faktura.filemanager.R;
import ru.taltavia.faktura.filemanager.utils.FileUtilities;

public class FileItem implements Parcelable {
    protected File file;
    protected String title;
    protected String subtitle;
    protected FileUtilities.FileType fileType;

    /**
     * Used by the factories, which fill the fields themselves.
     */
    protected FileItem() {
        
    }
    
    /**
     * Copies every field, and the copy refers to the same File object; HistoryEntry relies on
     * this.
     */
    protected FileItem(FileItem fileItem) {
        file = fileItem.file;
        title = fileItem.title;
        subtitle = fileItem.subtitle;
        fileType = fileItem.fileType;
    }

    public File getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public FileUtilities.FileType getFileType() {
        return fileType;
    }

    /**
     * A fixed subtitle takes priority. Otherwise a directory shows a localized label and a file
     * shows its formatted length, read from disk on each call.
     */
    public String getSubtitle(Context context) {

        if (subtitle != null) {
            return subtitle;
        }
        
        if (fileType == FileUtilities.FileType.DIRECTORY) {
            return context.getString(R.string.fm_directory);
        } else {
            return FileUtilities.formatFileSize(file.length());
        }
    }

    public static FileItem getSystemRoot() {
        FileItem fileItem = new FileItem();
        fileItem.file = new File("/");
        fileItem.title = "/";
        fileItem.subtitle = "SystemRoot";
        fileItem.fileType = FileUtilities.FileType.DIRECTORY;
        return fileItem;
    }
    
    /**
     * The file is always the primary external storage directory, and root only feeds the subtitle.
     * Removability picks both the type and the title, either SD card or internal storage.
     */
    public static FileItem getRootItem(Context context, String root) {
        FileItem fileItem = new FileItem();
        fileItem.file = Environment.getExternalStorageDirectory();
        boolean isRemovable = Environment.isExternalStorageRemovable();
        fileItem.fileType = isRemovable ? FileUtilities.FileType.ROOT_EXTERNAL : FileUtilities.FileType.ROOT_STORAGE;
        fileItem.title = context.getString(isRemovable ? R.string.fm_sd_card : R.string.fm_internal_storage);
        fileItem.subtitle = FileUtilities.getRootSubtitle(context, root);
        return fileItem;
    }

    public static FileItem getExternalItem(Context context, String root) {
        FileItem fileItem = new FileItem();
        // The title depends on whether the lowercased path contains "sd": a path containing
        // sdcard1 gets the SD card title, and other paths get the external storage title.
        fileItem.title = context.getString(root.toLowerCase().contains("sd") ? R.string.fm_sd_card : R.string.fm_external_storage);
        fileItem.fileType = FileUtilities.FileType.DIRECTORY;
        fileItem.subtitle = FileUtilities.getRootSubtitle(context, root);
        fileItem.file = new File(root);
        return fileItem;
    }

    /**
     * No file is set; DirectoryFragment treats a null file as the back action.
     */
    public static FileItem getBackItem() {
        FileItem fileItem = new FileItem();
        fileItem.fileType = FileUtilities.FileType.DIRECTORY;
        fileItem.title = "..";
        return fileItem;
    }
    
    /**
     * The title is the last path component and the type comes from FileUtilities.
     */
    public FileItem(File path) {
        file = path;
        fileType = FileUtilities.getFileType(file);
        title = file.getName();
    }

    /**
     * Read order must match writeToParcel.
     */
    protected FileItem(final Parcel in) {
        file = new File(in.readString());
        title = in.readString();
        subtitle = in.readString();
        fileType = FileUtilities.FileType.valueOf(in.readString());
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(final Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(final int size) {
            return new FileItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(file.getAbsolutePath());
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(fileType == null ? null : fileType.name());
    }
}
