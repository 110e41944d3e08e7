package app.wallpaper.helper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture as a wallpaper file, sets it on the home and/or lock screen, and shares a
 * picture with other apps.
 */
public class ShareTask {

    /** The file written by the last saveWallpaper() call; null until one succeeds. */
    private File result;
    private Object dialog;

    public File getResult() {
        return result;
    }

    public Object getDialog() {
        return dialog;
    }

    public void setDialog(Object dialog) {
        this.dialog = dialog;
    }

    /** Writes the bitmap to the app's wallpaper folder under the given name. */
    public void saveWallpaper(Context context, String path, Bitmap bitmap) {
        File dir = new File(context.getFilesDir(), "wallpaper");
        dir.mkdirs();
        String name = new File(path).getName();
        if (!name.endsWith(".jpg") && !name.endsWith(".png")) {
            name = name + ".jpg";
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            result = file;
        } catch (IOException e) {
            result = null;
        }
    }

    /** Sets the saved file on both the home and the lock screen. */
    public boolean applyWallpaper(Context context, String path, File saved) {
        return set(context, saved, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    /** Sets the saved file on the lock screen only. */
    public boolean setWallpaper(Context context, String path, File saved) {
        return set(context, saved, WallpaperManager.FLAG_LOCK);
    }

    private boolean set(Context context, File saved, int which) {
        if (saved == null || !saved.exists()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(bitmap, null, true, which);
            } else {
                manager.setBitmap(bitmap);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public void showResult(Context context, String path) {
        Toast.makeText(context, R.string.wallpaper_set_success, Toast.LENGTH_SHORT).show();
    }

    /** Shares the file through the app's file provider, with the description as text. */
    public void shareFile(Context ctx, String file, Bitmap bitmap, String des, Boolean delete, String title) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", new File(file));
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(new File(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (des != null) {
            intent.putExtra(Intent.EXTRA_TEXT, des);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(ctx, Intent.createChooser(intent, title));
    }

    public void shareFileLegacy(Context ctx, String file, Bitmap bitmap, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
        start(ctx, Intent.createChooser(intent, title));
    }

    private static void start(Context ctx, Intent chooser) {
        if (!(ctx instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }
}
