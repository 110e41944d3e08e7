package app.common.core.shared.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * The file path behind a picture's uri: a file uri gives its own path, a uri of the app's own file
 * provider (MediaFiles.getUri, as the picker hands picks back) the file under its root of
 * image_file_paths, another content uri the path the media store holds for it. Null when there is none.
 */
public final class UriPathUtils {

    private UriPathUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority())) {
            return ownFile(context, uri.getPathSegments());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The roots named in res/xml/image_file_paths. */
    private static String ownFile(Context context, List<String> segments) {
        if (segments.isEmpty()) {
            return null;
        }
        File root;
        switch (segments.get(0)) {
            case "files": root = context.getFilesDir(); break;
            case "cache": root = context.getCacheDir(); break;
            case "external_files": root = context.getExternalFilesDir(null); break;
            case "external_cache": root = context.getExternalCacheDir(); break;
            case "external": root = Environment.getExternalStorageDirectory(); break;
            default: return null;
        }
        return root == null ? null : new File(root, TextUtils.join("/", segments.subList(1, segments.size()))).getPath();
    }
}
