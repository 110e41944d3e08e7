package app.display.hdr.device;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import app.camera.order.CameraPrefs;
import app.camera.order.MediaFiles;
import app.common.core.shared.util.StoragePaths;
import app.sizing.DetailRecord;

/**
 * Opens a picture that came from outside the photo editor (a share into the app, the screenshot
 * window) in the photo editor, valrirel.PhotoEditActivity, with the extras its start methods put:
 * "image_path", "form_source", "extra_style" and, from the screenshot window, "extra_menu_id".
 */
public final class ShareLauncher {

    private ShareLauncher() {
    }

    /** A shared picture opens in the editor, its source and style given by the sharing entry. */
    public static void shareFile(Activity activity, String path, String from, String style) {
        if (activity == null || path == null) {
            return;
        }
        activity.startActivity(editorIntent(activity, path, from, style));
    }

    /** As shareFile, the source taken from the record. */
    public static void shareWithFragment(Activity activity, DetailRecord detail, String path) {
        String from = detail != null ? detail.source : null;
        shareFile(activity, path, from, from);
    }

    /**
     * From the screenshot window: route 0 opens the editor as it is, any other route is the editor
     * menu to open on start.
     */
    public static void launch(Activity activity, String path, String from, String style, int route) {
        if (activity == null || path == null) {
            return;
        }
        Intent intent = editorIntent(activity, path, from, style);
        intent.putExtra("extra_menu_id", route);
        intent.putExtra("extra_screen_shot_from", true);
        activity.startActivity(intent);
    }

    /** The picture is saved at this path already, so it need not be saved again. */
    public static boolean isLimited(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Whether a picture can be saved now: 2 when saving goes to an SD card that isn't there, 1 when
     * the album folder can't be written, 0 when it can be saved.
     */
    public static int getState() {
        if (CameraPrefs.getInstance().isSaveInSdCard()
                && (StoragePaths.sdCardPath == null || StoragePaths.sdCardPath.isEmpty())) {
            return 2;
        }
        return MediaFiles.getCameraDir().canWrite() ? 0 : 1;
    }

    private static Intent editorIntent(Activity activity, String path, String from, String style) {
        Intent intent = new Intent().setClassName(activity, "valrirel.PhotoEditActivity");
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", from);
        intent.putExtra("extra_style", style);
        return intent;
    }
}
