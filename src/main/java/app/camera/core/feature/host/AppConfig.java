package app.camera.core.feature.host;

/**
 * A camera screen that hands a picture on to a feature: from the camera or the album (imagePath
 * "come_from_album"), or a sample picked by name and position.
 */
public interface AppConfig {

    void launchFeature(String imageUri, String imagePath, String imageName, int position);

    boolean isGalleryToCamera();
}
