package app.camera.core.feature.send;

import android.app.Activity;
import android.content.Intent;

import app.camera.core.feature.stat.page.FeaturePage;

/**
 * Hands the camera's picture back to the page that opened the camera for a face feature: the
 * picture (a URI, or a sample's name and position) and the feature's name go into the result.
 */
public final class ActionSender {
    private ActionSender() {
    }

    public static void send(Activity activity, String imageUri, FeaturePage.Type type) {
        Intent data = new Intent();
        data.putExtra("image_uri", imageUri);
        data.putExtra("extra_type", type.getType());
        activity.setResult(Activity.RESULT_OK, data);
    }

    public static void sendWithPosition(Activity activity, String imageName, int position, FeaturePage.Type type) {
        Intent data = new Intent();
        data.putExtra("image_name", imageName);
        data.putExtra("position", position);
        data.putExtra("extra_type", type.getType());
        activity.setResult(Activity.RESULT_OK, data);
    }
}
