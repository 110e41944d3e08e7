package app.camera.core.feature.send;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.camera.core.feature.stat.page.FeaturePage;
import app.common.core.shared.util.UriPathUtils;
import app.editor.picture.feature.launcher.EditorLauncher;

/**
 * Hands the camera's picture on to the face editor for a face feature: the picture (a URI, opened
 * as its file, or a sample's name and position) and the feature's name.
 */
public final class ActionSender {
    private ActionSender() {
    }

    public static void send(Activity activity, String imageUri, FeaturePage.Type type) {
        String path = UriPathUtils.getPath(activity, Uri.parse(imageUri));
        EditorLauncher.launch(activity, path == null ? imageUri : path, type);
    }

    /** The editor's camera form: the sample's name under "extra_arg2" and its position under "extra_age". */
    public static void sendWithPosition(Activity activity, String imageName, int position, FeaturePage.Type type) {
        Intent intent = new Intent().setClassName(activity, "valrirel.PhotoImageTransformationActivity");
        intent.putExtra("extra_arg2", imageName);
        intent.putExtra("extra_age", position);
        intent.putExtra("extra_arg1", type.getType());
        activity.startActivity(intent);
    }
}
