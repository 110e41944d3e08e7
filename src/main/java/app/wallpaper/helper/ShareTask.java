package app.wallpaper.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a picture with other apps.
 */
public class ShareTask {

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
