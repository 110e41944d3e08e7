/*
 * Maps album folder keys such as "camera" or "download" to localized titles from string resources,
 * and loads images as mutable ARGB_8888 bitmaps through Glide. Title lookups trim and lowercase
 * the input with Locale.ROOT before matching it against ALBUM_TITLES or a switch, and
 * getAlbumDisplayTitle keeps an "(SD)" marker. The two loaders first read only the image bounds to
 * derive a height that keeps the aspect ratio, then block the calling thread on Glide's
 * submit().get(). limitBitmapSize caps both sides at 2000 pixels, writes the scaled copy to a JPEG
 * file, and recycles the input.
 */
package app.album.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.album.core.gallery.R;
import app.camera.core.storage.files.BaseAdapter;

public final class AlbumImageHelper {
    /**
     * Shared instance through which the non-static methods are called; the class holds no
     * per-instance state.
     */
    public static final AlbumImageHelper INSTANCE = new AlbumImageHelper();
    public static final List<String> ALBUM_NAMES = CollectionsKt.listOf("camera", "screenshots", "weixin", "wechat", "download", "pictures");
    /**
     * Built once when the class loads, reading strings through AppInfo's context, so that context
     * must exist before first use and later locale changes are not reflected here; "weixin" and
     * "wechat" share one title.
     */
    public static final Map<String, String> ALBUM_TITLES = MapsKt.mapOf(TuplesKt.to("camera", app.channel.AppInfo.getContext().getString(R.string.album_camera)), TuplesKt.to("screenshots", app.channel.AppInfo.getContext().getString(R.string.album_screenshot)), TuplesKt.to("weixin", app.channel.AppInfo.getContext().getString(R.string.album_wechat)), TuplesKt.to("wechat", app.channel.AppInfo.getContext().getString(R.string.album_wechat)), TuplesKt.to("download", app.channel.AppInfo.getContext().getString(R.string.album_download)), TuplesKt.to("pictures", app.channel.AppInfo.getContext().getString(R.string.album_pictures)));

    /** The shown title for a key: its album title where it has one, else the key itself. */
    public static String getTitle(String key) {
        String title = ALBUM_TITLES.get(key);
        return title != null ? title : key;
    }

    /**
     * Strips an "(SD)" marker before lookup and re-appends it without a space, e.g. "Camera (SD)"
     * becomes the key "camera", giving the camera title followed by "(SD)"; unlike getTitle, an
     * unknown key gives null rather than the input.
     */
    public final String getAlbumDisplayTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        String key;
        if (title.contains("(SD)")) {
            String substring = title.substring(0, title.indexOf("(SD)"));
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String lowerCase = substring.trim();
            Locale ROOT = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
            key = lowerCase.toLowerCase(ROOT);
            Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(locale)");
        } else {
            String lowerCase2 = title.trim();
            Locale ROOT2 = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(ROOT2, "ROOT");
            key = lowerCase2.toLowerCase(ROOT2);
            Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(locale)");
        }
        // Unknown keys return null, with or without the marker.
        if (!ALBUM_TITLES.containsKey(key)) {
            return null;
        }
        if (title.contains("(SD)")) {
            return Intrinsics.stringPlus(ALBUM_TITLES.get(key), "(SD)");
        }
        return ALBUM_TITLES.get(key);
    }

    public final boolean isChineseLanguage() {
        String language = app.camera.core.gallery.display.DisplayUtils.getDefaultLocale().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefaultLocale().language");
        // Prefix match so every "zh" language code counts, whatever the region.
        return language.startsWith("zh");
    }

    /**
     * Reads resources on every call and only translates when the language is Chinese; otherwise,
     * or for an unknown key, the original untrimmed title is returned. An "(SD)" title like
     * "Camera (SD)" falls to the default branch.
     */
    public final String localizeAlbumName(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        if (!isChineseLanguage()) {
            return title;
        }
        String lowerCase = title.trim();
        Locale ROOT = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
        String lowerCase2 = lowerCase.toLowerCase(ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        switch (lowerCase2) {
            case "camera":
                String string = app.channel.AppInfo.getContext().getString(R.string.album_camera);
                Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.album_camera)");
                return string;
            case "screenshots":
                String string2 = app.channel.AppInfo.getContext().getString(R.string.album_screenshot);
                Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.album_screenshot)");
                return string2;
            case "weixin":
                String string3 = app.channel.AppInfo.getContext().getString(R.string.album_wechat);
                Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.album_wechat)");
                return string3;
            case "wechat":
                String string4 = app.channel.AppInfo.getContext().getString(R.string.album_wechat);
                Intrinsics.checkNotNullExpressionValue(string4, "getContext().getString(R.string.album_wechat)");
                return string4;
            case "download":
                String string5 = app.channel.AppInfo.getContext().getString(R.string.album_download);
                Intrinsics.checkNotNullExpressionValue(string5, "getContext().getString(R.string.album_download)");
                return string5;
            case "pictures":
                String string6 = app.channel.AppInfo.getContext().getString(R.string.album_pictures);
                Intrinsics.checkNotNullExpressionValue(string6, "getContext().getString(R.string.album_pictures)");
                return string6;
            default:
                return title;
        }
    }

    public final List<String> getAlbumNames() {
        return ALBUM_NAMES;
    }

    /**
     * Example: a 4000x3000 image with targetWidth 1000 gives targetHeight 3000*1000/4000 = 750.
     * Any failure, including an unreadable uri or a zero width, is caught and returns null.
     */
    public final Bitmap loadScaledBitmap(Context context, String uri, int targetWidth, int threshold) {
        Intrinsics.checkNotNullParameter(context, "context");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            // This stream serves only the bounds decode; Glide reloads the uri string on its own,
            // and the stream is closed in finally.
            inputStream = context.getContentResolver().openInputStream(Uri.parse(uri));
            BitmapFactory.decodeStream(inputStream, null, opts);
            int targetHeight = (opts.outHeight * targetWidth) / opts.outWidth;
            // The copy gives the caller its own mutable bitmap instead of the one Glide loaded.
            Bitmap bitmap = Glide.with(context).asBitmap().load(uri).submit(targetWidth, targetHeight).get().copy(Bitmap.Config.ARGB_8888, true);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * "type" acts as the target width; bounds are read from the path before the try, so the
     * division below can still fail inside it and be caught.
     */
    public final Bitmap loadBitmapFromFile(Context context, String imagePath, int type, int threshold) {
        Bitmap decodeFile;
        Intrinsics.checkNotNullParameter(context, "context");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        try {
            int imgWidth = type;
            // Example: 4000x3000 with type 1000 gives 1000x750; 800x600 with type 1000 hits the
            // branch below and loads at full size.
            int imgHeight = (opts.outHeight * type) / opts.outWidth;
            // Load at original size when the image is not larger than the requested size
            if (type >= opts.outWidth || imgHeight >= opts.outHeight) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, telling it not to resize.
                imgWidth = Integer.MIN_VALUE;
                imgHeight = Integer.MIN_VALUE;
            }
            decodeFile = Glide.with(context).asBitmap().load(imagePath).submit(imgWidth, imgHeight).get().copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            decodeFile = null;
        } catch (Error e2) {
            e2.printStackTrace();
            decodeFile = null;
        }
        return decodeFile;
    }

    /**
     * Returns the input unchanged when both sides are at most 2000; otherwise returns a new bitmap
     * whose longer side is 2000, or null on failure.
     */
    public final Bitmap limitBitmapSize(Bitmap bitmap) {
        Bitmap createScaledBitmap;
        int i;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        try {
            if (bitmap.getWidth() <= 2000 && bitmap.getHeight() <= 2000) {
                return bitmap;
            }
            // Example: 4000x3000 gives ratio 1.333 and a 2000x1500 result; 3000x4000 gives ratio
            // 0.75 and 1500x2000. The int casts truncate the shorter side.
            float ratio = (bitmap.getWidth() * 1.0f) / bitmap.getHeight();
            // A square input scales straight to 2000x2000.
            if (ratio == 1.0f) {
                createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 2000, 2000, true);
            } else if (ratio > 1.0f) {
                i = (int) (2000 / ratio);
                createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 2000, i, true);
            } else {
                i = (int) (2000 * ratio);
                createScaledBitmap = Bitmap.createScaledBitmap(bitmap, i, 2000, true);
            }
            // Also store the scaled copy as a JPEG file
            String filePath = BaseAdapter.createFilePath(app.channel.AppInfo.getContext(), ".jpg");
            // Compresses to memory at quality 75 first, then writes the bytes to the new path,
            // which is not handed back to the caller.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            FileOutputStream fos = new FileOutputStream(new File(filePath));
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            baos.close();
            // The input is recycled only after the file write succeeds, so callers must not use it
            // once a scaled bitmap is returned.
            bitmap.recycle();
            return createScaledBitmap;
        } catch (Exception e) {
            // Any failure, including the file write, returns null and discards the scaled copy;
            // the input is then left unrecycled.
            return null;
        }
    }
}
