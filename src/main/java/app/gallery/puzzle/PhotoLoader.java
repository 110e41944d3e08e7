/*
 * Queries the MediaStore image table to build the album list and the photos in one album. Both
 * methods walk a cursor row by row and close it on every exit path. On an ordinary Exception they
 * return whatever they collected before the failure instead of throwing.
 */
package app.gallery.puzzle;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoLoader {
    public static List<Photo> loadPhotos(Context context, String str) {
        ArrayList<Photo> arrayList = new ArrayList<>();
        // Selection arguments fill the placeholders in order, first the bucket id and then five
        // MIME types; a null id becomes the text "null" through String.valueOf.
        String[] strArr = {String.valueOf(str), "image/jpeg", "image/png", "image/jpg", "image/webp", "image/x-ms-bmp"};
        Cursor cursor = null;
        try {
            // Newest first: the sort uses datetaken and falls back to date_added where datetaken
            // is NULL.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "datetaken", "date_added"}, "bucket_id=? AND mime_type IN(?,?,?,?,?)", strArr, "COALESCE(datetaken,date_added) DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String string = cursor.getString(cursor.getColumnIndex("_data"));
                    long j = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    // Fall back to date_added, which is stored in seconds
                    if (j == 0) {
                        // For example, a date_added of 5 becomes 5000, the same unit as datetaken.
                        j = cursor.getLong(cursor.getColumnIndex("date_added")) * 1000;
                    }
                    // Rows whose path MediaUtils.isImageFile rejects are dropped, even though they
                    // passed the MIME filter.
                    if (MediaUtils.isImageFile(string)) {
                        arrayList.add(new Photo(string, j));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception unused) {
            // Any Exception ends the scan early; rows already read are kept and returned.
            if (cursor != null) {
                cursor.close();
                return arrayList;
            }
            return arrayList;
        } catch (Throwable th) {
            // Throwables that are not Exceptions still close the cursor, but they propagate to the
            // caller.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor == null) {
            return arrayList;
        }
        cursor.close();
        return arrayList;
    }

    public static List<Album> loadAlbums(Context context) {
        // Bucket ids already seen, used to keep one album per bucket.
        ArrayList arrayList = new ArrayList();
        ArrayList<Album> arrayList2 = new ArrayList<>();
        String[] strArr = {"bucket_id", "bucket_display_name", "_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "bucket_display_name");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Album album = new Album();
                    String string = cursor.getString(cursor.getColumnIndex("_data"));
                    String string2 = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    // Only the first row of each bucket is considered, so that row's path alone
                    // decides whether the album counts as the camera album.
                    if (!arrayList.contains(string2)) {
                        arrayList.add(string2);
                        String string3 = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        // A bucket with an empty or null name is skipped, yet its id stays
                        // recorded, so later rows from it are skipped too.
                        if (!TextUtils.isEmpty(string3)) {
                            album.setBucketId(string2);
                            album.setName(string3);
                            // The camera album is listed first
                            if (string.contains(Environment.DIRECTORY_DCIM + "/Camera/")) {
                                // Each camera match goes to position 0, so if several buckets
                                // match, the last one found ends up first.
                                arrayList2.add(0, album);
                            } else {
                                arrayList2.add(album);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception unused) {
            if (cursor != null) {
                cursor.close();
                return arrayList2;
            }
            return arrayList2;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor == null) {
            return arrayList2;
        }
        cursor.close();
        return arrayList2;
    }
}
