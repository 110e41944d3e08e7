/*
 * Reads images and videos from the Android MediaStore through the ContentResolver, turning cursor
 * rows into Picture, VideoItem or AlbumItem objects or plain path strings, and removes media-store
 * rows for deleted files. Almost every image query orders rows with getSortOrder and keeps only
 * the JPEG/PNG types accepted by isImageMime. Where DATE_TAKEN is zero, the date falls back to
 * DATE_ADDED in seconds times 1000. isOnRemovableStorage tags bucket names with "(SD)", and
 * normalizeName strips that tag again when getAlbums orders albums against the app's filter text.
 * The sticker-folder result is kept in two static fields shared by getStickerAlbums and
 * clearCache. Each query closes its cursor in a finally block, and most methods swallow exceptions
 * and return an empty or partly filled result.
 */
package app.album.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.corelab.fornax.Fornax;

import app.camera.picture.album.io.ImageWriter;
import app.camera.order.ListenerRegistry;
import app.camera.order.MediaFiles;
import app.camera.core.storage.files.BaseAdapter;
import app.camera.order.ParamChecks;
import app.ui.util.ViewUtils;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.VideoItem;
import app.notice.ApkChannelReader;

/**
 * 媒体库查询工具
 */
public class MediaStoreHelper {

    /**
     * Last sticker list handed out on the restricted path; a shared, mutable static that
     * getStickerAlbums replaces on each real query and clearCache resets.
     */
    public static ArrayList<Picture> stickerCache = new ArrayList<>();
    /**
     * Wall-clock milliseconds of the last real sticker query; 0 means no query has run yet, which
     * forces the next call to query.
     */
    public static long lastStickerQueryTime = 0;

    /**
     * Cuts everything from the first "(SD)" onward, then trims and lowercases with Locale.ROOT, so
     * "Camera (SD)" becomes "Camera " and then "camera". A null name returns null. getAlbums uses
     * this to turn display names back into the same form it matched against the filter text.
     */
    public static String normalizeName(String albumItem) {
        if (albumItem == null) {
            return null;
        }
        String albumName = albumItem;
        if (albumName.contains("(SD)")) {
            albumName = albumName.substring(0, albumName.indexOf("(SD)"));
        }
        return albumName.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns pictures whose path contains DCIM + "/Sticker/", found by queryPictures. The
     * throttled branch runs only when the channel code ends with "015" and Fornax.ராேராக்க.ம்்ரா()
     * returns true, the same test isRestrictedChannel makes.
     */
    public static ArrayList<Picture> getStickerAlbums(Context context) {
        String sDCIM = Environment.DIRECTORY_DCIM;

        String channelCode = ApkChannelReader.getChannel(context);
        boolean isTargetChannel = channelCode.endsWith("015");
        boolean isProxy = Fornax.ராேராக்க.ம்்ரா();
        if (isTargetChannel && isProxy) {
            // 该渠道两次查询间隔小于31秒时直接返回缓存
            if (System.currentTimeMillis() - lastStickerQueryTime >= 31000 || lastStickerQueryTime == 0) {
                lastStickerQueryTime = System.currentTimeMillis();
                stickerCache = queryPictures(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sDCIM + "/Sticker/");
                return stickerCache;
            } else {
                // Hands out the same list instance as the earlier call, so changes a caller makes
                // to it appear in later returns until the next real query or clearCache.
                return stickerCache;
            }
        } else {
            // Other channels query on every call and never read or write the cache fields.
            return queryPictures(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sDCIM + "/Sticker/");
        }
    }

    /**
     * 获取相机路径下的照片
     */
    public static ArrayList<Picture> getCameraPictures(Context context) {
        // Keeps only JPEG/PNG rows whose path contains DCIM + "/Camera/", matched
        // case-insensitively by queryPictures.
        return queryCameraPictures(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 根据时间查找图片
     */
    public static List<Picture> getImagesAddedSince(Context context, long time) {
        ArrayList<Picture> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE
            };
            // DATE_ADDED is stored in seconds, so time must be in seconds since the epoch; the row
            // value is multiplied by 1000 below to build the Date.
            String selection = MediaStore.Images.Media.DATE_ADDED + " >= \"" + time + "\"";
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    getSortOrder()
            );
            // Rows arrive in getSortOrder's newest-first order, and only JPEG/PNG rows are kept. A
            // row with a null MIME type is skipped.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column indexes follow the projection order above: 0 _ID, 1 DATA, 2
                    // DATE_ADDED, 3 BUCKET_DISPLAY_NAME, 4 MIME_TYPE.
                    String mimeType = cursor.getString(4);
                    if (isImageMime(mimeType)) {
                        Picture picture = new Picture(context);
                        picture.setId(cursor.getLong(0));
                        picture.setPath(cursor.getString(1));
                        // Seconds to milliseconds, e.g. DATE_ADDED 60 becomes Date(60000).
                        picture.setDate(new Date(cursor.getLong(2) * 1000));
                        picture.setBucketName(cursor.getString(3));
                        pictures.add(picture);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // Runs after success and after a swallowed exception alike, and a failure while
            // closing is ignored as well.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // May be partly filled if an exception ended the scan midway, and is empty when nothing
        // matched or the query failed.
        return pictures;
    }

    /**
     * 获取图片总数和最新添加时间
     * result[0] -> 图片数量
     * result[1] -> 最新添加时间
     */
    public static void getImageCountAndLatestDate(Context context, long[] result) {
        // result is owned by the caller and needs at least two slots; a shorter array is left
        // untouched. Slots are written only on success, so the caller's initial values stay when
        // there are no rows or the query fails.
        if (result.length < 2) {
            return;
        }
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATE_ADDED
            };
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    getSortOrder()
            );
            if (cursor != null) {
                // Counts every image row; unlike most methods here, this one applies no MIME
                // filter.
                result[0] = cursor.getCount();
                if (cursor.moveToFirst()) {
                    // The first row is the one with the greatest COALESCE(DATE_MODIFIED,
                    // DATE_TAKEN, DATE_ADDED), so this is that row's DATE_ADDED in milliseconds,
                    // which need not be the largest DATE_ADDED in the table.
                    result[1] = cursor.getLong(0) * 1000;
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 读取本机所有图片
     */
    public static ArrayList<Picture> getAllImages(Context context) {
        ArrayList<Picture> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Projection indexes: 0 _ID, 1 DISPLAY_NAME, 2 DATA, 3 BUCKET_DISPLAY_NAME, 4
            // DATE_TAKEN, 5 MIME_TYPE, 6 DATE_ADDED.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED},
                    null,
                    null,
                    getSortOrder());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(2);
                    String mimeType = cursor.getString(5);
                    // In a do-while loop, continue jumps to the moveToNext() test, so a skipped
                    // row does not end the scan.
                    if (!isImageMime(mimeType)) continue;
                    long dTaken = cursor.getLong(4);
                    // A zero DATE_TAKEN (milliseconds) is treated as missing; DATE_ADDED is in
                    // seconds, so e.g. 1000 becomes 1000000 ms.
                    if (dTaken == 0) {
                        dTaken = cursor.getLong(6) * 1000;
                    }
                    Picture pic = new Picture(context);
                    pic.setId(cursor.getLong(0));
                    String displayName = cursor.getString(1);
                    // The title drops the text after the last dot: "IMG_1.jpg" gives "IMG_1",
                    // "a.b.png" gives "a.b", a name without a dot stays whole and ".jpg" gives "".
                    // A null or empty name leaves the title unset.
                    if (null != displayName && displayName.length() > 0) {
                        int pos = displayName.lastIndexOf(".");
                        if (pos > -1) displayName = displayName.substring(0, pos);
                        pic.setTitle(displayName);
                    }
                    pic.setPath(path);
                    pic.setBucketName(cursor.getString(3));
                    pic.setDate(new Date(dTaken));
                    pic.setMimeType(mimeType);
                    pictures.add(pic);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return pictures;
    }

    /**
     * 获取图集中图片数量
     *
     * @param context 上下文
     * @param bid     图集id
     * @return 图片数量
     */
    public static int countImagesInBucket(Context context, long bid) {
        // Counts the bucket's rows with a JPEG/PNG MIME type, relying only on getCount(); the null
        // projection asks for all columns. Returns 0 when nothing matches or the query throws.
        int result = 0;
        Cursor cursor = null;
        try {
            // The order matches the placeholders: bid fills BUCKET_ID=? and the three MIME strings
            // fill IN(?,?,?).
            String[] whereArg = new String[]{String.valueOf(bid), "image/jpeg", "image/png", "image/jpg"};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.BUCKET_ID + "=?" + " AND " + MediaStore.Images.Media.MIME_TYPE + " IN(?,?,?)",
                    whereArg, getSortOrder());
            if (cursor != null && cursor.getCount() > 0) {
                result = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return result;
    }


    /**
     * 判断路径是否位于可移除存储（SD卡）上
     */
    public static boolean isOnRemovableStorage(Context context, String imagePath) {
        // Reads the volume list through reflection on StorageManager.getVolumeList and
        // StorageVolume.getPath/isRemovable, then tests imagePath against a removable volume's
        // root.
        final StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            final Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            final Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            final Method getPath = storageVolumeClazz.getMethod("getPath");
            final Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            final Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            // The scan stops at the first removable volume with a non-null path, so any later
            // removable volume is never checked. The test is a case-insensitive substring match: a
            // volume "/storage/ABCD-1234" matches "/storage/abcd-1234/DCIM/x.jpg".
            for (int i = 0; i < length; i++) {
                final Object storageVolumeElement = Array.get(result, i);
                final String path = (String) getPath.invoke(storageVolumeElement);
                final boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable && path != null) {
                    return imagePath.toLowerCase().contains(path.toLowerCase());
                }
            }
        } catch (ClassNotFoundException e) {
            // Only these four reflective exceptions are caught, each reported through
            // ParamChecks.report before falling through to false; an unchecked exception
            // propagates to the caller.
            ParamChecks.report(e);
        } catch (InvocationTargetException e) {
            ParamChecks.report(e);
        } catch (NoSuchMethodException e) {
            ParamChecks.report(e);
        } catch (IllegalAccessException e) {
            ParamChecks.report(e);
        }
        // Reached when no removable volume has a path or when reflection failed.
        return false;
    }

    /**
     * 读取图集中的图片路径
     */
    public static List<String> getBucketImagePaths(Context context, long bucketId) {
        // Collects the bucket's non-empty DATA paths whose MIME type passes isImageMime, in
        // getSortOrder order.
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] whereArg = new String[]{String.valueOf(bucketId)};
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media._ID
            };
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.BUCKET_ID + " = ?", whereArg, getSortOrder());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    String mimeType = cursor.getString(1);
                    if (null != path && path.length() > 0 && isImageMime(mimeType)) {
                        paths.add(path);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The stack trace is printed and the paths gathered before the failure are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return paths;
    }

    /**
     * 读取本机所有视频
     */
    public static List<VideoItem> getAllVideos(Context context) {
        // The restricted channel gets an empty list without a query being made.
        if (isRestrictedChannel(context)) {
            return new ArrayList<>();
        }
        List<VideoItem> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The nine MIME strings fill the nine IN placeholders in order; adding a type means
            // adding both a string and a "?".
            String[] whereArg = new String[]{"video/mpeg", "video/mp4", "video/quicktime", "video/3gpp", "video/3gpp2",
                    "video/x-matroska", "video/webm", "video/mp2ts", "video/avi"};
            String sortOrder = getSortOrder();
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.MIME_TYPE,
                            MediaStore.Video.Media.WIDTH,
                            MediaStore.Video.Media.HEIGHT,
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DURATION
                    },
                    MediaStore.Video.Media.MIME_TYPE + " IN(?,?,?,?,?,?,?,?,?)", whereArg, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Indexes follow the projection: 2 DATA, 6 MIME_TYPE, 4 DATE_TAKEN, 5 SIZE;
                    // later 7 WIDTH, 8 HEIGHT, 9 BUCKET_ID, 10 DATE_ADDED, 11 DURATION.
                    String path = cursor.getString(2);
                    String mimeType = cursor.getString(6);
                    long dateTaken = cursor.getLong(4);
                    long size = cursor.getLong(5);
                    VideoItem video = new VideoItem(context);
                    video.setId(cursor.getLong(0));
                    String displayName = cursor.getString(1);
                    // A null DISPLAY_NAME leaves the title unset.
                    if (displayName != null) {
                        int pos = displayName.lastIndexOf(".");
                        if (pos > -1) displayName = displayName.substring(0, pos);
                        video.setTitle(displayName);
                    }
                    video.setPath(path);
                    video.setBucketName(cursor.getString(3));
                    // Same fallback as for images: a zero DATE_TAKEN is replaced by DATE_ADDED
                    // seconds times 1000.
                    if (dateTaken == 0) {
                        dateTaken = cursor.getLong(10) * 1000;
                    }
                    video.setDate(new Date(dateTaken));
                    video.setSize(size);
                    video.setMimeType(mimeType);
                    video.setWidth(cursor.getInt(7));
                    video.setHeight(cursor.getInt(8));
                    video.setBucketId(cursor.getLong(9));
                    video.setDuration(cursor.getLong(11));
                    videos.add(video);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return videos;
    }

    /**
     * 从媒体库移除图片记录并通知
     */
    public static void removeImageRecord(Context context, String path) {
        // Removes only the media-store row and leaves the file itself alone. The listener message
        // with code 2 and the path is dispatched only if deleteFromMediaStore returned without
        // throwing.
        try {
            deleteFromMediaStore(context, new File(path));
            ListenerRegistry.dispatch(new ListenerRegistry.Message2<String>(2, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取图片路径，cameraOnly 为 true 时只返回相机目录下的图片；查询失败返回 null
     */
    public static List<String> getImagePaths(Context context, boolean cameraOnly) {
        // paths stays null until the query call returns, so only a failure in the query itself
        // yields null; a failure while iterating returns the paths added so far.
        Cursor cursor = null;
        ArrayList<String> paths = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE
            };
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, getSortOrder());
            paths = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    if (cameraOnly) {
                        String mimeType = cursor.getString(2);
                        // Matching is a lowercase substring test against DCIM + "/Camera/", so the
                        // folder can sit anywhere in the path.
                        String cameraDir = (Environment.DIRECTORY_DCIM + "/Camera/").toLowerCase();
                        if (path.toLowerCase().contains(cameraDir) && isImageMime(mimeType)) {
                            paths.add(path);
                        }
                    } else {
                        // With cameraOnly false, every row's DATA is added with no MIME check,
                        // null paths included.
                        paths.add(path);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return paths;
    }

    /**
     * Deletes rows of the Files table whose DATA equals filePath exactly and returns true when at
     * least one row was removed. Unlike deleteFromMediaStore it makes no canonical-path attempt,
     * and exceptions from the resolver reach the caller.
     */
    public static boolean deleteByPath(Context context, String filePath) {
        final Uri uri = MediaStore.Files.getContentUri("external");
        final Context appContext = context;
        final String absoluteFilePath = filePath;
        return appContext.getContentResolver().delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?",
                new String[]{absoluteFilePath}) > 0;
    }

    /**
     * Keeps rows whose path contains DCIM + "/Camera/".
     */
    public static ArrayList<Picture> queryCameraPictures(Context context, Uri queryUri) {
        String sDCIM = Environment.DIRECTORY_DCIM;
        return queryPictures(context, queryUri, sDCIM + "/Camera/");
    }

    /**
     * Reads every row under queryUri and filters in Java: the path must contain filterPath,
     * ignoring case, and the MIME type must pass isImageMime. For example, "DCIM/Camera/" matches
     * ".../dcim/camera/IMG.jpg". Returns an empty list on failure.
     */
    public static ArrayList<Picture> queryPictures(Context context, Uri queryUri, String filterPath) {
        ArrayList<Picture> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATE_ADDED
            };
            String sortOrder = getSortOrder();
            cursor = context.getContentResolver().query(queryUri, projection, null, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // path
                    String path = cursor.getString(2);
                    String mimeType = cursor.getString(6);
                    // Rejected rows go straight to moveToNext() through continue.
                    if (!path.toLowerCase().contains(filterPath.toLowerCase()) || !isImageMime(mimeType)) {
                        continue;
                    }
                    long dateTaken = cursor.getLong(4);
                    long size = cursor.getLong(5);
                    Picture pic = new Picture(context);
                    pic.setId(cursor.getLong(0));
                    String displayName = cursor.getString(1);
                    if (displayName != null) {
                        int pos = displayName.lastIndexOf(".");
                        if (pos > -1) displayName = displayName.substring(0, pos);
                        pic.setTitle(displayName);
                    }
                    pic.setPath(path);
                    pic.setBucketName(cursor.getString(3));
                    // A zero DATE_TAKEN falls back to DATE_ADDED seconds times 1000, as in
                    // getAllImages.
                    if (dateTaken == 0) {
                        dateTaken = cursor.getLong(10) * 1000;
                    }
                    pic.setDate(new Date(dateTaken));
                    pic.setSize(size);
                    pic.setMimeType(mimeType);
                    pic.setWidth(cursor.getInt(7));
                    pic.setHeight(cursor.getInt(8));
                    pic.setBucketId(cursor.getLong(9));
                    result.add(pic);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * Returns JPEG/PNG rows with DATE_ADDED at or above dateToken (seconds). When isLimit is true,
     * at most one row is requested, the newest by getSortOrder.
     */
    public static List<Picture> getRecentPictures(Context context, long dateToken, Boolean isLimit) {
        ArrayList<Picture> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_ID
            };
            String selection = MediaStore.Images.Media.DATE_ADDED + " >= " + dateToken;
            String sort = getSortOrder();
            // On the raw-SQL path the limit travels as a suffix of the sort order, giving
            // "COALESCE(...) DESC LIMIT 0,1".
            if (isLimit) {
                sort = getSortOrder() + " LIMIT 0,1";
            }
            // From Android Q on, unless ViewUtils reports scoped storage disabled, the limit goes
            // through a query-args Bundle from createQueryArgs with limit 1, and the plain sort
            // order without the suffix is passed.
            if (isLimit && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !ViewUtils.isScopedStorageDisabled()) {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, createQueryArgs(selection, null, getSortOrder(), 1), null);
            } else {
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        null,
                        sort
                );
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mineType = cursor.getString(5);
                    // Despite its name, bucketName holds column 0, the file's DATA path, and is
                    // used as the picture path and for the removable-storage test.
                    String bucketName = cursor.getString(0);
                    if (isImageMime(mineType)) {
                        Picture picture = new Picture(context);
                        picture.setPath(bucketName);
                        picture.setDate(new Date(cursor.getLong(1) * 1000));
                        String compatibleBucketName = cursor.getString(2);
                        // Cache buckets are skipped after the Picture was built, and continue
                        // moves on to moveToNext(). A null bucket name is not skipped.
                        if (compatibleBucketName != null && (compatibleBucketName.contains("img_cache") || compatibleBucketName.contains("picku_"))) {
                            continue;
                        }
                        // When both values are present and the file is on removable storage, the
                        // name becomes e.g. "Camera(SD)"; normalizeName removes this tag again.
                        picture.setBucketName(compatibleBucketName);
                        if (null != compatibleBucketName && null != bucketName
                                && isOnRemovableStorage(context, bucketName)) {
                            picture.setBucketName(compatibleBucketName + "(SD)");
                        }
                        picture.setId(cursor.getLong(3));
                        // The title here is the full DISPLAY_NAME with its extension; getAllImages
                        // and queryPictures strip it.
                        picture.setTitle(cursor.getString(4));
                        picture.setMimeType(cursor.getString(5));
                        picture.setBucketId(cursor.getLong(6));
                        pictures.add(picture);
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return pictures;
    }

    /**
     * Builds Pictures for one bucket's non-empty JPEG/PNG paths with id, bucket name, MIME type
     * and date; width, height and size are not read.
     */
    public static List<Picture> getBucketPictures(Context context, long bucketId) {
        List<Picture> pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_ADDED
            };
            String[] whereArg = new String[]{String.valueOf(bucketId)};
            String sortOrder = getSortOrder();
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.BUCKET_ID + " = ?", whereArg, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // path
                    String path = cursor.getString(0);
                    String mimeType = cursor.getString(1);
                    if (null != path && path.length() > 0 && isImageMime(mimeType)) {
                        Picture pic = new Picture(context);
                        pic.setPath(path);
                        pic.setMimeType(mimeType);
                        pic.setId(cursor.getLong(2));
                        pic.setBucketName(cursor.getString(3));
                        // date taken
                        long dateTaken = cursor.getLong(4);
                        // A zero DATE_TAKEN falls back to DATE_ADDED (index 5) seconds times 1000.
                        if (dateTaken == 0) {
                            dateTaken = cursor.getLong(5) * 1000;
                        }
                        pic.setDate(new Date(dateTaken));
                        pictures.add(pic);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return pictures;
    }

    /**
     * delete file from media store
     */
    public static void deleteFromMediaStore(Context context, File fileToDelete) {
        // Removes the Files-table row for the file, first by canonical path and then by absolute
        // path. Exceptions from the resolver are not caught here; removeImageRecord and
        // deleteImage catch them.
        ContentResolver resolver = context.getContentResolver();

        String canonicalPath;
        try {
            canonicalPath = fileToDelete.getCanonicalPath();
        } catch (IOException e) {
            // If canonicalisation fails, both attempts would use the same absolute path, so the
            // second delete is skipped by the equality check below.
            canonicalPath = fileToDelete.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // The fallback runs only when no row matched the canonical path and the absolute path
        // differs, as it can when the path passes through a symbolic link; its row count is not
        // used.
        if (result == 0) {
            final String absolutePath = fileToDelete.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * 是否为受限渠道
     */
    public static boolean isRestrictedChannel(Context context) {
        // The same test that getStickerAlbums makes inline: channel code ending with "015" and
        // Fornax.ராேராக்க.ம்்ரா() true.
        boolean isTargetChannel = ApkChannelReader.getChannel(context).endsWith("015");
        boolean isProxy = Fornax.ராேராக்க.ம்்ரா();
        return isTargetChannel && isProxy;
    }

    /**
     * Builds the Bundle form of a query for ContentResolver.query(Uri, String[], Bundle,
     * CancellationSignal). Returns null when selection, selectionArgs and sortOrder are all null,
     * whatever max is. A positive max adds offset 0 and limit max, e.g. 20 gives the first 20
     * rows; zero or a negative value adds no limit.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Bundle createQueryArgs(String selection, String[] selectionArgs, String sortOrder, int max) {
        if (selection == null && selectionArgs == null && sortOrder == null)
            return null;

        Bundle queryArgs = new Bundle();

        if (selection != null)
            queryArgs.putString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION, selection);

        if (selectionArgs != null)
            queryArgs.putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);

        if (sortOrder != null)
            queryArgs.putString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);

        if (max > 0) {
            queryArgs.putInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0);
            queryArgs.putInt(android.content.ContentResolver.QUERY_ARG_LIMIT, max);
        }

        return queryArgs;
    }

    /**
     * Accepts exactly these three lowercase strings, compared case-sensitively. A null mime returns
     * false.
     */
    public static boolean isImageMime(String mime) {
        if (mime == null) {
            return false;
        }
        switch (mime) {
            case "image/jpeg":
            case "image/jpg":
            case "image/png":
                return true;
        }
        return false;
    }

    /**
     * COALESCE takes the first non-null of DATE_MODIFIED, DATE_TAKEN and DATE_ADDED, so a row with
     * a modified time sorts by it and others fall back in that order, newest first. Callers on the
     * raw-SQL path append " LIMIT ..." to this string.
     */
    public static String getSortOrder() {
        return "COALESCE(" + MediaStore.MediaColumns.DATE_MODIFIED + "," + MediaStore.MediaColumns.DATE_TAKEN + "," +
                MediaStore.MediaColumns.DATE_ADDED + ") DESC";
    }

    /**
     * Builds one AlbumItem per distinct BUCKET_ID among JPEG/PNG rows. Because rows come newest
     * first, a bucket's first row supplies its date and path. Albums whose name occurs in
     * AppContext.instance.getFilterText() come first, ordered by where the name appears in that
     * text, followed by the rest in cursor order. Each new album runs one extra
     * countImagesInBucket query.
     */
    public static ArrayList<AlbumItem> getAlbums(Context context, Uri queryUri) {
        ArrayList<AlbumItem> currentFilterAlbum = new ArrayList<>();
        List<AlbumItem> otherAlbum = new ArrayList<>();
        // Holds bucket ids, not names; a later row of a bucket already seen is ignored.
        Set<Long> uniqueFolderNames = new HashSet<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.MIME_TYPE
            };
            String[] whereArg = new String[]{"image/jpeg", "image/png", "image/jpg"};
            String sortOrder = getSortOrder();
            cursor = context.getContentResolver().query(queryUri,
                    projection, MediaStore.Images.Media.MIME_TYPE + " IN(?,?,?)", whereArg, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                    // Rows with a null or empty bucket name are skipped before their id is
                    // recorded, so such buckets never produce an album.
                    if (null == folderName || folderName.length() <= 0) continue;

                    // Index 2 is DATE_MODIFIED in seconds, converted to milliseconds.
                    long date_modified = cursor.getLong(2);
                    date_modified *= 1000;
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                    if (!uniqueFolderNames.contains(bucketId)) {
                        uniqueFolderNames.add(bucketId);
                        AlbumItem albumItem = new AlbumItem();
                        albumItem.setName(folderName);
                        if (null != folderName && null != path && isOnRemovableStorage(context, path)) {
                            albumItem.setName(folderName + "(SD)");
                        }
                        albumItem.setBucketId(bucketId);
                        albumItem.setDate(new Date(date_modified));
                        albumItem.setPath(path);
                        albumItem.setCount(countImagesInBucket(context, bucketId));
                        albumItem.setPriority(272);
                        // Substring test on the trimmed, lowercased raw folder name, so the "(SD)"
                        // tag plays no part. A name of only spaces trims to "", which indexOf
                        // finds at 0, so it counts as current.
                        boolean isCurrent = AppContext.instance.getFilterText().indexOf(folderName.trim().toLowerCase(Locale.ROOT)) > -1;
                        if (isCurrent) {
                            currentFilterAlbum.add(albumItem);
                        } else {
                            otherAlbum.add(albumItem);
                        }
                    }
                } while (cursor.moveToNext());
                // Sorts by position in the filter text: if the text were "camera screenshots",
                // "Camera(SD)" normalises to "camera" at 0 and "Screenshots" to 7, so Camera comes
                // first. This runs only after a full scan; an exception mid-scan skips the sort
                // and the append, leaving only the current-filter albums gathered so far.
                Collections.sort(currentFilterAlbum, (o1, o2) -> AppContext.instance.getFilterText().indexOf(normalizeName(o1.getName())) - AppContext.instance.getFilterText().indexOf(normalizeName(o2.getName())));
                currentFilterAlbum.addAll(otherAlbum);
            }
        } catch (Exception e) {
            // The exception is reported and whatever currentFilterAlbum holds at that point is
            // returned.
            ParamChecks.report(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return currentFilterAlbum;
    }

    /**
     * Albums built from the external images table.
     */
    public static ArrayList<AlbumItem> getImageAlbums(Context context) {
        Uri queryUri;
        queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return getAlbums(context, queryUri);
    }

    /**
     * 删除单个图片
     */
    public static boolean deleteImage(Context context, String path) {
        // Returns false for a null context, a null or empty path, a refusal from
        // MediaFiles.deleteFile, or any exception. deleteFromMediaStore reports no row count, so
        // true does not prove a row existed.
        if (context == null) {
            return false;
        } else if (TextUtils.isEmpty(path) || path.length() == 0) {
            return false;
        } else {
            File file = new File(path);
            try {
                if (MediaFiles.deleteFile(context, path)) {
                    MediaStoreHelper.deleteFromMediaStore(context, file);
                    ListenerRegistry.dispatch(new ListenerRegistry.Message2<String>(2, path));
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Asks BaseAdapter.createFilePath for a new ".jpg" path and writes the bitmap there through
     * ImageWriter.save. A null or empty path returns false without writing; true means only that a
     * path was created and save was called.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        String fileName = BaseAdapter.createFilePath(context.getApplicationContext(), ".jpg");
        if (fileName == null) {
            fileName = "";
        }

        if (!TextUtils.isEmpty(fileName)) {
            ImageWriter.save(context, bitmap, fileName, true, 100);
            return true;
        }
        return false;
    }


    /**
     * Walks all images newest first and returns the first DCIM/Camera JPEG/PNG path whose file
     * exists on disk, or null when there is none or the query fails. Returning inside the try
     * still runs the finally block that closes the cursor.
     */
    public static String getLatestCameraPath(Context context) {
        Cursor cursor = null;
        String previewUri = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE
            };
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, getSortOrder());
            cursor.moveToFirst();
            do {
                String path = cursor.getString(1);
                String mimeType = cursor.getString(2);
                String sDCIM = Environment.DIRECTORY_DCIM;
                // A non-camera or non-image row moves on through continue to moveToNext().
                if (!path.toLowerCase().contains((sDCIM + "/Camera/").toLowerCase()) || !isImageMime(mimeType)) {
                    continue;
                }
                File file = new File(path);
                // Rows whose file is no longer on disk are passed over.
                if (file.exists()) {
                    previewUri = path;
                    return previewUri;
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // ignore
        } finally {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return previewUri;
    }

    /**
     * Looks up the first row whose DATA equals filePath exactly and returns null when there is
     * none or the query fails. A null or empty DISPLAY_NAME gives the title "", and the path is
     * set from the argument rather than the row.
     */
    public static Picture getPictureByPath(Context context, String filePath) {
        Cursor cursor = null;
        Picture result = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DATE_ADDED
            };
            String[] whereArg = new String[]{filePath};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.DATA + "=?", whereArg, null);
            if (cursor != null && cursor.moveToFirst()) {
                String mimeType = cursor.getString(6);
                long dateTaken = cursor.getLong(4);
                // A zero DATE_TAKEN falls back to DATE_ADDED (index 9) seconds times 1000.
                if (dateTaken == 0) {
                    dateTaken = cursor.getLong(9) * 1000;
                }
                long size = cursor.getLong(5);
                Picture pic = new Picture(context);
                pic.setId(cursor.getLong(0));
                String name = cursor.getString(1);
                if (name == null || name.length() == 0) {
                    pic.setTitle("");
                } else {
                    int pos = name.lastIndexOf(".");
                    if (pos > -1) name = name.substring(0, pos);
                    pic.setTitle(name);
                }

                pic.setPath(filePath);
                pic.setBucketName(cursor.getString(3));
                pic.setDate(new Date(dateTaken));
                pic.setSize(size);
                pic.setMimeType(mimeType);
                pic.setWidth(cursor.getInt(7));
                pic.setHeight(cursor.getInt(8));
                result = pic;
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        return result;
    }

    /**
     * Returns up to limit recent JPEG/PNG Pictures, excluding buckets whose names contain
     * "img_cache" or "picku_", both in the SQL selection and again in Java below.
     */
    public static List<Picture> getRecentImages(Context context, int limit) {
        List<Picture> lastImages = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_ID
            };

            // A row with a NULL BUCKET_DISPLAY_NAME makes NOT LIKE evaluate to NULL in SQL, so
            // such rows are not returned.
            String noShowFolder =  MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " NOT LIKE '%img_cache%'" + " AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " NOT LIKE '%picku_%'";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !ViewUtils.isScopedStorageDisabled()) {
                // With limit 20 this asks for offset 0 and limit 20; with limit 0 or below
                // createQueryArgs adds no limit.
                Bundle args = createQueryArgs(noShowFolder, null, getSortOrder(), limit);

                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, args, null);
            } else {
                // Builds e.g. "COALESCE(...) DESC LIMIT 0,20" for limit 20; here a limit of 0
                // becomes "LIMIT 0,0", which returns no rows.
                String sort = "LIMIT 0" + ',' + limit;
                String sortOrder = getSortOrder() + " " + sort;
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        noShowFolder,
                        null,
                        sortOrder
                );
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mime_type = cursor.getString(5);
                    String imagePath = cursor.getString(0);
                    if (isImageMime(mime_type)) {
                        Picture picture = new Picture(context);
                        picture.setPath(imagePath);
                        // The date here comes from DATE_MODIFIED seconds times 1000, whereas
                        // getRecentPictures uses DATE_ADDED.
                        picture.setDate(new Date(cursor.getLong(1) * 1000));
                        String bucketName = cursor.getString(2);
                        if (bucketName.contains("img_cache") || bucketName.contains("picku_")) {
                            continue;
                        }
                        picture.setBucketName(bucketName);
                        // Files on removable storage get "(SD)" added to their bucket name.
                        if (null != imagePath && isOnRemovableStorage(context, imagePath)) {
                            picture.setBucketName(bucketName + "(SD)");
                        }
                        picture.setId(cursor.getLong(3));
                        // The full DISPLAY_NAME, extension included, becomes the title.
                        picture.setTitle(cursor.getString(4));
                        picture.setMimeType(cursor.getString(5));
                        picture.setBucketId(cursor.getLong(6));
                        lastImages.add(picture);
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return lastImages;
    }

    /**
     * The path of the newest image in the media store, or null when there is none or the query
     * fails.
     */
    public static String getLatestImage(Context context) {
        Cursor cursor = null;
        try {
            // Sorts by DATE_ADDED alone rather than getSortOrder and applies no MIME filter, so
            // the newest row of any image type wins.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Drops the kept sticker-folder result, so the next getStickerAlbums queries afresh. */
    public static void clearCache(Context context) {
        // Assigns a new list instead of clearing the old one, so lists already handed out keep
        // their contents; the zero timestamp makes the next restricted call query.
        stickerCache = new ArrayList<>();
        lastStickerQueryTime = 0;
    }
}
