/*
 * Records which gallery pictures contain faces in a portrait database and detects faces in
 * bitmaps. savePictures replaces the whole table with rows built by toEntities and toEntity. Rows
 * from favorites get hasFace true and rows from others get false. getAll reads the rows back, and
 * findMatching finds a picture's row by both id and path. A shared-preferences integer, 0 when
 * unset, records the cache state. hasFace and hasFaceInPicture run the platform FaceDetector on
 * RGB_565 bitmaps and stop after one face.
 */
package app.camera.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.free.portrait.database.PortraitDatabase;

import java.util.ArrayList;
import java.util.List;

import app.gallery.picture.model.Picture;
import app.portrait.dao.PortraitBean;
import app.portrait.dao.PortraitDao;
import app.bitmap.util.BitmapUtils;
import app.sdk.channel.legacy.LegacyPrefs;

public class AdConfig {

    /**
     * Writes only when others is non-empty; favorites must then be non-null. deleteAll runs first,
     * so afterwards the table holds exactly this call's pictures, with others' rows inserted ahead
     * of favorites' rows.
     */
    public static void savePictures(List<Picture> favorites, List<Picture> others) {
        if (others != null && !others.isEmpty()) {
            PortraitDao pDao = getDao(CameraApp.getGlobalContext());
            pDao.deleteAll();
            List<PortraitBean> entities = new ArrayList<>(favorites.size() + others.size());
            entities.addAll(toEntities(others, false));
            entities.addAll(toEntities(favorites, true));

            pDao.insertAll(entities);
        }
    }

    public static List<PortraitBean> getAll() {
        PortraitDao pDao = getDao(CameraApp.getGlobalContext());
        return pDao.getAll();
    }

    /**
     * Stored in the "portrait_file" preferences under "has_cache_portrait_data"; getCacheFlag
     * reads the same key.
     */
    public static void setCacheFlag(int value) {
        LegacyPrefs.putInt("portrait_file",
                CameraApp.getGlobalContext(), "has_cache_portrait_data",
                value);
    }

    /**
     * Returns 0 when the flag has never been written.
     */
    public static int getCacheFlag() {
        return LegacyPrefs.getInt("portrait_file",
                CameraApp.getGlobalContext(), "has_cache_portrait_data",
                0);
    }

    /**
     * Linear scan that returns the first row whose id and path both equal the picture's. Returns
     * null when either argument is null or nothing matches. TextUtils.equals treats two null paths
     * as equal.
     */
    public static PortraitBean findMatching(List<PortraitBean> entities, Picture picture) {

        if (entities != null && picture != null) {
            for (PortraitBean item : entities) {
                if (item.getPictureId() == picture.getId()
                        && TextUtils.equals(item.getPicturePath(), picture.path)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Height keeps the aspect ratio: a 1600x1200 bitmap becomes 400x300, since 1200*400/1600 =
     * 300. FaceDetector works on RGB_565 bitmaps, hence the copy. The source width must be
     * nonzero.
     */
    public static boolean hasFace(Bitmap bitmap) {
        if (null == bitmap) {
            return false;
        }
        long startTimestamp = System.currentTimeMillis();
        // Scale to a width of 400 before detecting, keeping the aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 400,
                bitmap.getHeight() * 400 / bitmap.getWidth(), true)
                .copy(Bitmap.Config.RGB_565, true);
        // A one-slot array makes the detector stop at the first face, which is enough for a yes/no
        // answer.
        FaceDetector.Face[] faceArray = new FaceDetector.Face[1];
        FaceDetector detector = new FaceDetector(scaled.getWidth(), scaled.getHeight(),
                faceArray.length);
        int faceCount = detector.findFaces(scaled, faceArray);
        scaled.recycle();
        return faceCount > 0;
    }

    /**
     * Loads the file through BitmapUtils with 720 bounds in RGB_565. Returns false for an empty
     * path, a file that fails to load, or any exception thrown while loading or detecting.
     */
    public static boolean hasFaceInPicture(Picture picture) {
        if (TextUtils.isEmpty(picture.path)) {
            return false;
        }
        boolean result = false;
        try {
            long startTimestamp = System.currentTimeMillis();
            Bitmap bitmap = BitmapUtils.loadScaledBitmap(picture.path, 720f, 720f, false, Bitmap.Config.RGB_565);

            if (bitmap == null) {
                return false;
            }
            FaceDetector.Face[] faceArray = new FaceDetector.Face[1];
            FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(),
                    faceArray.length);
            int faceCount = detector.findFaces(bitmap, faceArray);
            bitmap.recycle();
            result = faceCount > 0;
        } catch (Exception e) {}
        return result;
    }

    public static PortraitDao getDao(Context context) {
        return PortraitDatabase.Companion.getInstance(context).portraitDao();
    }

    /**
     * Maps each picture in list order through toEntity; an empty list gives an empty result.
     */
    public static List<PortraitBean> toEntities(@NonNull List<Picture> pictures, boolean bool) {

        List<PortraitBean> entities = new ArrayList<>();
        for (Picture picture : pictures) {
            PortraitBean entity = toEntity(picture, bool);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * The isFavorite argument is stored as the row's hasFace value.
     */
    public static PortraitBean toEntity(@NonNull Picture picture, boolean isFavorite) {
        PortraitBean entity = new PortraitBean();
        entity.setPictureId(picture.getId());
        entity.setPicturePath(picture.getPath());
        entity.setHasFace(isFavorite);
        return entity;
    }
}
