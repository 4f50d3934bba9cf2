package ru.taltavia.faktura.multibank.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.utils.CoreApp;

/**
 * Images loaded from the server, kept in memory (per size decoded to) and as files in the app's
 * cache folder. A key is the image's path on the server, e.g. "img/banner_1.png".
 */
public class ImageCache {

    private static final LruCache<String, Bitmap> memory =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageCache() {
    }

    static Bitmap getFromMemory(String key, int size) {
        return memory.get(key + "#" + size);
    }

    /** The cached file of the key, or null. */
    static byte[] getFromDisk(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return offset == data.length ? data : null;
        } catch (IOException e) {
            return null;
        }
    }

    static void put(String key, int size, byte[] data, Bitmap bitmap) {
        memory.put(key + "#" + size, bitmap);
        File file = file(key);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException ignored) {
            // the image stays in memory only
        }
    }

    /** Drops every cached image whose key starts with prefix, so it is loaded anew next time. */
    public static void setCacheExpires(String prefix) {
        List<String> expired = new ArrayList<>();
        for (String key : memory.snapshot().keySet()) {
            if (key.startsWith(prefix)) expired.add(key);
        }
        for (String key : expired) memory.remove(key);
        File[] files = dir().listFiles();
        if (files == null) return;
        String filePrefix = fileName(prefix);
        for (File file : files) {
            if (file.getName().startsWith(filePrefix)) file.delete();
        }
    }

    private static File dir() {
        return new File(CoreApp.getAppContext().getCacheDir(), "images");
    }

    private static File file(String key) {
        return new File(dir(), fileName(key));
    }

    private static String fileName(String key) {
        return key.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    static Bitmap decode(byte[] data, int size) {
        if (size <= 0) return BitmapFactory.decodeByteArray(data, 0, data.length);
        return ImageResizer.decodeBitmap(data, size, size);
    }
}
