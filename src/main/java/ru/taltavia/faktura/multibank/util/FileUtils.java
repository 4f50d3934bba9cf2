/*
 * Writes a stream to a content or file URI through the app's content resolver.
 */
package ru.taltavia.faktura.multibank.util;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.taltavia.faktura.utils.CoreApp;

public class FileUtils {

    private FileUtils() {
    }

    /** Copies the stream into the file or media entry behind uri. */
    public static void recordStreamByUri(InputStream inputStream, Uri uri) throws IOException {
        if (uri == null) throw new IOException("No file to write to");
        // Only the output stream is closed here; the caller still owns and closes the input
        // stream. Copying runs in 8 KB chunks until read returns -1.
        try (OutputStream out = CoreApp.getAppContext().getContentResolver().openOutputStream(uri)) {
            if (out == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
