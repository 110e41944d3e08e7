package app.image.loader.crop;

import app.image.loader.AppConfig;
import app.image.loader.CropTask;
import app.image.loader.ImageTask;

/**
 * The chain of steps a captured photo runs through: the crop step.
 */
public final class Processors {

    public static AppConfig create(ImageTask task) {
        return new CropTask();
    }
}
