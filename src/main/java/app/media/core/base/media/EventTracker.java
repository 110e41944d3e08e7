package app.media.core.base.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.gallery.picture.model.AdTheme;

/**
 * The photo chooser's result handler, handed to the picker it opens: the picked picture goes back
 * with RESULT_OK as "imagepath" and as the result's data (a file uri, which the face pages read),
 * with where it lies as the chooser reads it ("fromtype" DCIM for the camera folder, else ALBUM
 * with the album's MediaStore "bucketID" and "bucketName").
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
        result.putExtra("imagepath", path);
        result.setData(Uri.fromFile(new File(path)));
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
