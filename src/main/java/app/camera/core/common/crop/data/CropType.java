package app.camera.core.common.crop.data;

/**
 * The camera's crop ratios. A type is stored under its name (toString) and read back with
 * fromString.
 */
public enum CropType {
    CROP_TYPE_4_3,
    CROP_TYPE_1_1,
    CROP_TYPE_16_9;

    /**
     * The type stored under name, or null for an empty or unknown name.
     */
    public static CropType fromString(String name) {
        for (CropType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
