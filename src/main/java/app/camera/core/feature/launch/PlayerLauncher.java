package app.camera.core.feature.launch;

import android.content.Context;
import android.net.Uri;

import app.camera.core.feature.stat.page.FeaturePage;
import app.common.core.shared.util.UriPathUtils;

/**
 * Opens the hairstyle screen with the camera's picture through app.hairstyle.PlayerLauncher: by its
 * URI (opened as its file), or a sample's name and position.
 */
public final class PlayerLauncher {
    private PlayerLauncher() {
    }

    public static void launch(Context context, String imageUri, FeaturePage.Type type) {
        String path = UriPathUtils.getPath(context, Uri.parse(imageUri));
        app.hairstyle.PlayerLauncher.playImage(context, path == null ? imageUri : path, type);
    }

    public static void launchWithPosition(Context context, String imageName, int position, FeaturePage.Type type) {
        app.hairstyle.PlayerLauncher.playPhoto(context, imageName, position, type);
    }
}
