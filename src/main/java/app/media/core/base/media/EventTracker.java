package app.media.core.base.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.camera.order.MediaFiles;
import app.gallery.picture.model.AdTheme;

/**
 * The photo chooser's result handler, handed to the picker it opens: the picked picture goes back
 * with RESULT_OK as the data and as "imagepath", with where it lies as the chooser reads it
 * ("fromtype" DCIM for the camera folder, else ALBUM with the album's MediaStore "bucketID" and
 * "bucketName").
 */
public class EventTracker extends AdTheme implements com.gallery.picker.select.api.EventTracker {

    @Override
    public void dispatch(Activity activity, List<String> paths, int startIndex, boolean forceSingle) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        String path = paths.get(startIndex >= 0 && startIndex < paths.size() ? startIndex : 0);
        File folder = new File(path).getParentFile();
        Intent result = new Intent();
        // The picture as the result's data too (a content Uri, as AdTheme gives it), for the
        // callers that read that (the tricks and prediction pages).
        result.setData(MediaFiles.getUri(activity, new File(path)));
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        result.putExtra("imagepath", path);
        String cameraDir = (Environment.DIRECTORY_DCIM + "/Camera/").toLowerCase(Locale.ROOT);
        if (path.toLowerCase(Locale.ROOT).contains(cameraDir) || folder == null) {
            result.putExtra("fromtype", "DCIM");
        } else {
            result.putExtra("fromtype", "ALBUM");
            // MediaStore's bucket id of a picture is the hash of its folder's lower-case path.
            result.putExtra("bucketID", (long) folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            result.putExtra("bucketName", folder.getName());
        }
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
