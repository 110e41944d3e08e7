package app.common.core.shared.crop.mode;

import app.camera.core.common.crop.data.CropType;

/**
 * The crop ratios the camera screen switches between.
 */
public final class CropMode {

    public static final CropType CROP_TYPE_4_3 = CropType.CROP_TYPE_4_3;
    public static final CropType CROP_TYPE_1_1 = CropType.CROP_TYPE_1_1;
    public static final CropType CROP_TYPE_16_9 = CropType.CROP_TYPE_16_9;

    private CropMode() {
    }
}
