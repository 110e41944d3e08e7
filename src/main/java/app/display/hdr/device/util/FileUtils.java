package app.display.hdr.device.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Text files kept by name in the app's cache folder (the template lists' offline copies). */
public final class FileUtils {

    private FileUtils() {
    }

    /** Writes text to the named file, replacing it; a failed write leaves no complete file. */
    public static void writeFile(Context context, String text, String name) {
        File file = new File(context.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The text of the named file, or null when there is none, it can't be read or it is longer than maxBytes. */
    public static String readFile(Context context, String name, long maxBytes) {
        File file = new File(context.getCacheDir(), name);
        if (!file.isFile() || file.length() > maxBytes) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteFile(Context context, String name) {
        new File(context.getCacheDir(), name).delete();
    }
}
