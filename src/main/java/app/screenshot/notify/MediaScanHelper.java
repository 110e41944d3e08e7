package app.screenshot.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;

import app.gallery.picture.model.Picture;
import app.share.ShareUtils;

/** A picture file of the album: shared, described and renamed, the media scanner told of a new name. */
public final class MediaScanHelper {
    public final Context context;

    public MediaScanHelper(Context context) {
        this.context = context;
    }

    /** Hands the picture to the system's share sheet. */
    public static void shareImage(Picture picture, Activity activity, int titleRes) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.path);
        ShareUtils.canShare(activity, null, null, null, paths, false);
    }

    /** The picture's details, one line each: name, size in pixels, file size, date and path; null when the file is gone. */
    public static ArrayList<String> getList(Context context, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        ArrayList<String> lines = new ArrayList<>();
        lines.add(file.getName());
        lines.add(bounds.outWidth + " x " + bounds.outHeight);
        lines.add(Formatter.formatFileSize(context, file.length()));
        lines.add(DateFormat.getDateFormat(context).format(file.lastModified()) + " "
                + DateFormat.getTimeFormat(context).format(file.lastModified()));
        lines.add(path);
        return lines;
    }

    /** Renames the file at fromPath to the new name, its extension kept; true when it was renamed. */
    public boolean isValid(String fromPath, String toName) {
        File from = new File(fromPath);
        String name = from.getName();
        int dot = name.lastIndexOf('.');
        File to = new File(from.getParentFile(), toName + (dot < 0 ? "" : name.substring(dot)));
        if (!from.isFile() || to.exists() || !from.renameTo(to)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
        return true;
    }
}
