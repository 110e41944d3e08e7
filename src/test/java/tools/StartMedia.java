/*
 * Fills the test device's MediaStore from a folder named by the start.media system property.
 * install reads the property and lists the folder's .jpg, .jpeg and .png files, matching the
 * extension in any case. It then sorts them and registers Provider under the MediaStore authority
 * through Robolectric. Provider answers queries on the external images URI with one row per listed
 * file, filled column by column by value. The static pictures array is the only state the two
 * share, so install must run before a query for the rows to appear.
 */
package tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

/**
 * For the start command: with start.media=DIR the device's MediaStore holds the pictures
 * (.jpg, .jpeg, .png) found in DIR, so screens that list the phone's photos have some to show.
 */
public final class StartMedia {

    private StartMedia() {
    }

    /** Answers image queries with one row a picture of the folder, in the columns asked for. */
    public static class Provider extends ContentProvider {
        /**
         * Empty until install runs, so a query made before then gets a cursor with its columns but
         * no rows.
         */
        static File[] pictures = new File[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other URI under the authority gets null rather than an empty cursor.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            // A null projection asks for every column, so this fixed set is used in its place.
            String[] columns = projection != null ? projection : new String[]{"_id", "_display_name", "_data",
                    "bucket_id", "bucket_display_name", "datetaken", "date_added", "date_modified", "mime_type", "_size"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < pictures.length; i++) {
                File file = pictures[i];
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // Ids start at 1 and follow the sorted order: the third picture gets _id 3.
                    row[c] = value(columns[c], i + 1, file);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static Object value(String column, long id, File file) {
            switch (column) {
                case "_id": return id;
                case "_display_name": case "title": return file.getName();
                case "_data": return file.getAbsolutePath();
                // Pictures in one folder share a bucket id, the hash of the parent's absolute path
                // widened to long.
                case "bucket_id": return (long) file.getParentFile().getAbsolutePath().hashCode();
                case "bucket_display_name": return file.getParentFile().getName();
                case "datetaken": return file.lastModified();
                // datetaken is in milliseconds while these two are in seconds; a file modified at
                // 5000 ms gives 5.
                case "date_added": case "date_modified": return file.lastModified() / 1000;
                // Anything not ending in .png, including .jpeg, is reported as image/jpeg.
                case "mime_type": return file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                case "_size": return file.length();
                case "count": return 1;
                // Unknown columns get null, so every projection still yields a row of the right
                // width.
                default: return null;
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Registers the MediaStore of start.media, when it is given. */
    public static void install() {
        String dir = System.getProperty("start.media", "");
        if (dir.isEmpty()) {
            return;
        }
        // listFiles gives null when the path is not a readable folder. The name is lowercased
        // first, so PHOTO.JPG matches.
        File[] found = new File(dir).getAbsoluteFile().listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        Provider.pictures = found == null ? new File[0] : found;
        // Sorting fixes the order, and with it the ids, from one run to the next.
        Arrays.sort(Provider.pictures);
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }
}
