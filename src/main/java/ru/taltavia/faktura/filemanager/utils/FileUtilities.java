/*
 * File helpers for the chooser: a sorted directory listing, lower-case extensions, human-readable
 * sizes and a free-over-total line for a storage root.
 */
package ru.taltavia.faktura.filemanager.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtilities {

    public enum FileType {
        DIRECTORY, ROOT_STORAGE, ROOT_EXTERNAL, FILE
    }

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileUtilities() {
    }

    public static FileType getFileType(File file) {
        // Only DIRECTORY or FILE come from here; this method never returns the root kinds.
        return file.isDirectory() ? FileType.DIRECTORY : FileType.FILE;
    }

    /** The part after the last dot, in lower case; "" for a name without one. */
    public static String getExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // For example, "Report.PDF" gives "pdf", ".profile" gives "profile" and "name." gives "".
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /** The directory's entries, folders first, each group by name; null when it cannot be read. */
    public static List<File> getFileListByDirPath(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return null;
        List<File> result = new ArrayList<>(Arrays.asList(files));
        Collections.sort(result, (first, second) -> {
            // Case is ignored, so "b.txt" follows "A.txt".
            if (first.isDirectory() != second.isDirectory()) return first.isDirectory() ? -1 : 1;
            return first.getName().compareToIgnoreCase(second.getName());
        });
        return result;
    }

    /** 1536 -> "1.5 KB". */
    public static String formatFileSize(long size) {
        // Sizes below 1024 print as a whole number, such as "1023 B"; negative sizes also end
        // here.
        if (size < 1024) return size + " " + SIZE_UNITS[0];
        double value = size;
        int unit = 0;
        // The value is divided by 1024 until it falls below 1024, stopping at TB. 1048576 gives
        // "1.0 MB", and 2^50 bytes gives "1024.0 TB".
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, SIZE_UNITS[unit]);
    }

    /** Free and total space of a storage root: "2.1 GB / 16.0 GB"; "" when it cannot be read. */
    public static String getRootSubtitle(Context context, String root) {
        try {
            StatFs stat = new StatFs(root);
            return formatFileSize(stat.getAvailableBytes()) + " / " + formatFileSize(stat.getTotalBytes());
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
