/*
 * Both launch methods build an intent for the hairstyle screen. One carries an image path, the
 * other a sample's name and position, and each also puts the feature type's value under
 * extra_arg1. Both then start the screen through one shared helper.
 */
package app.camera.core.feature.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.camera.core.feature.stat.page.FeaturePage;
import valrirel.HairstyleActivity;

/**
 * Opens the hairstyle screen with the camera's picture: by path, or a sample's name and
 * position.
 */
public final class PlayerLauncher {
    private PlayerLauncher() {
    }

    public static void launch(Context context, String imagePath, FeaturePage.Type type) {
        Intent intent = new Intent(context, HairstyleActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("extra_arg1", type.getType());
        start(context, intent);
    }

    public static void launchWithPosition(Context context, String imageName, int position, FeaturePage.Type type) {
        Intent intent = new Intent(context, HairstyleActivity.class);
        intent.putExtra("extra_arg2", imageName);
        intent.putExtra("position", position);
        intent.putExtra("extra_arg1", type.getType());
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws; from an activity, the new screen joins
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
