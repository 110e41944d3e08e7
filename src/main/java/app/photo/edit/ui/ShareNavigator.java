package app.photo.edit.ui;

import android.app.Activity;
import android.content.Context;

import valrirel.CameraEditActivity;
import valrirel.ShareActivity;

import app.display.hdr.device.ShareContext;
import app.sizing.DetailRecord;

/**
 * Where the photo result page sends a picture: the editor, or the share screen with the page and
 * source it came from.
 */
public final class ShareNavigator {

    private ShareNavigator() {
    }

    /** Opens the editor with the picture; the caller closes its own page afterwards. */
    public static void openShare(Activity activity, String path, String from, String source, boolean autoFinish) {
        CameraEditActivity.start(activity, path, from);
    }

    public static void showShare(Context context, ShareContext shareContext, String path) {
        share(context, path, shareContext.from, shareContext.source);
    }

    /** The picture is saved already; the share screen shows it as the saved result. */
    public static void saveAndFinish(Activity activity, String path, String from, String source) {
        share(activity, path, from, source);
    }

    private static void share(Context context, String path, String from, String source) {
        DetailRecord record = new DetailRecord();
        record.source = source;
        ShareActivity.ShareBuilder builder = ShareActivity.ShareBuilder.create(from);
        builder.setStatistic(record);
        builder.setImagePath(path);
        builder.startActivity(context);
    }
}
