/*
 * Reads strategy text from files in the app's external files directory. readFile loads a whole
 * file as UTF-8, read parses it as a JSON object and picks one string by key, and readFragment
 * uses a style's name as the file name. On a missing directory, file or bad content, each reader
 * returns null instead of throwing.
 */
package app.cache.glide;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.ads.core.style.AdStyle;

/**
 * Strategy files kept in the app's external files folder: whether that folder may be used, a
 * strategy read by key from a named file, and the file of a style.
 */
public class StorageConfig {

    public static boolean isAvailable(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isInternalOnly(Context context) {
        // True whenever shared external storage is not mounted, including when it is mounted
        // read-only.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String read(Context context, String fileName, String key) {
        String text = readFile(context, fileName);
        if (text == null) {
            return null;
        }
        try {
            // A file that is not a JSON object, or that lacks the key, gives null.
            return new JSONObject(text).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFragment(Context context, AdStyle adStyle) {
        return adStyle == null ? null : readFile(context, adStyle.name());
    }

    public static String readFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || fileName == null || fileName.isEmpty()) {
            return null;
        }
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop repeats because one read may
            // return fewer bytes, and an early end of stream keeps only what was read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
