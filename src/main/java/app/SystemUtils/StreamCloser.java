package app.SystemUtils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.config3.FileUtils;
import app.config3.StringCodec;

/** File, stream and hash helpers of the crash records (FileCache). */
public final class StreamCloser {
    private StreamCloser() {
    }

    public static void close(Closeable closeable) {
        app.io.StreamCloser.close(closeable);
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDir(File dir) throws IOException {
        FileUtils.deleteDir(dir);
    }

    /** Copies the stream to the end and closes the input; errors end the copy. */
    public static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        } finally {
            close(in);
        }
    }

    public static void copyFile(File source, File dest) throws IOException {
        if (!FileUtils.copy(source, dest)) {
            throw new IOException("cannot copy " + source);
        }
    }

    /** MD5 of the bytes in hex. */
    public static String hashBytes(byte[] bytes) {
        return StringCodec.encode(bytes);
    }

    /** MD5 of the file's content in hex, or null when it cannot be read. */
    public static String hashFile(File file) {
        return StringCodec.hash(file);
    }

    public static String hashString(String text) {
        return StringCodec.hash(text);
    }

    /** The app's version code, or -1 when the package is not found. */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
