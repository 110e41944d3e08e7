package app.editor.picture.feature.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.camera.core.feature.stat.page.FeaturePage;

/**
 * Opens the face editor (age and face fusion features) with a picked picture: the picture's path
 * under "image_path" and the feature's name under "extra_arg1", as the editor reads them. The editor
 * (valrirel.PhotoImageTransformationActivity, its manifest entry) is named by its class name.
 */
public final class EditorLauncher {
    private EditorLauncher() {
    }

    public static void launch(Context context, String imagePath, FeaturePage.Type type) {
        Intent intent = new Intent();
        intent.setClassName(context, "valrirel.PhotoImageTransformationActivity");
        intent.putExtra("image_path", imagePath);
        intent.putExtra("extra_arg1", type.getType());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
