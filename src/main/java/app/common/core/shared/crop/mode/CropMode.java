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

    /**
     * The ratio's name in the camera's event logs, portrait way round: 4:3 is "3_4", 16:9 is
     * "9_16"; null for no ratio.
     */
    public static String getCropName(CropType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case CROP_TYPE_1_1:
                return "1_1";
            case CROP_TYPE_16_9:
                return "9_16";
            default:
                return "3_4";
        }
    }
}
