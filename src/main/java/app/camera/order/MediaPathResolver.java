/*
 * Turns a picture Uri into a file-system path by looking it up in the MediaStore, checks paths and
 * document-tree Uris, copies a file byte for byte into a folder it first creates, and stores a
 * granted folder Uri through CameraPrefs. The methods are static and share no state. Only copy
 * throws. getPathFromUri catches its query errors and returns whatever path it held when the error
 * came.
 */
package app.camera.order;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaPathResolver {

    public static String getPathFromUri(Context context, Uri uri) {
        // Stays empty for Uris whose scheme is neither file nor content, so those callers get an
        // empty string rather than null.
        String filePath = "";
        Cursor cursor = null;
        // 是否是文件类型的uri 如：file:///mnt/sdcard/ks_temp/capture.JPEG
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // 获取文件的路径
            String file_path = uri.getEncodedPath();
            if (file_path != null) {
                try {
                    filePath = Uri.decode(file_path);
                    ContentResolver cr = context.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    // Builds the selection "(_data=?)" so the path goes in as a bound argument
                    // instead of being pasted into the query text.
                    buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                            .append("?").append(")");
                    cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID,
                                    MediaStore.Images.ImageColumns.DATA},
                            buff.toString(), new String[]{filePath}, null);
                    int dataIdx = 0;
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // Walks every matching row, so with several rows the last row's path is
                        // the one returned.
                        while (!cursor.isAfterLast()) {
                            // 获取内容的path
                            dataIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            filePath = cursor.getString(dataIdx);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // 查询不到路径时返回 null
            filePath = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            try {
                cursor = context.getContentResolver().query(uri, proj,
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider lacks the _data column; the
                    // catch below then returns null.
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return filePath;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return filePath;

    }

    /**
     * A non-empty path of an existing file.
     */
    public static boolean isValidPath(String path) {
        // isFile is false for directories and missing files, so a folder path is rejected.
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /**
     * A folder granted through the document tree picker.
     */
    public static boolean isValidUri(Uri uri) {
        // A Uri for a single document, not a whole tree, fails this check.
        return uri != null && DocumentsContract.isTreeUri(uri);
    }

    /**
     * Copies the file at from to the path to. PermissionException when the destination folder may
     * not be written.
     */
    public static void copy(Context context, String from, String to) throws PermissionException, IOException {
        File target = new File(to);
        File dir = target.getParentFile();
        // A missing folder is created first. A bare name such as "a.jpg" has no parent, and a
        // folder that cannot be created or written makes the method throw before any stream opens.
        if (dir == null || (!dir.exists() && !dir.mkdirs()) || !dir.canWrite()) {
            throw new PermissionException();
        }
        // Try-with-resources closes both streams even when read or write throws; FileOutputStream
        // replaces the content of an existing target.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, and the loop also stops on a zero count.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Stores the granted SD-card folder as the base the photos are saved under.
     */
    public static void saveUri(String uri) {
        CameraPrefs.getInstance().setBaseUri(uri);
    }
}
