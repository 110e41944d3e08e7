package app.common.core.shared.config;

import java.util.Arrays;
import java.util.List;

import app.camera.core.common.crop.data.CropType;

/**
 * Camera screen settings shared by its parts: the icon rotation for each device turn (see
 * DimenUtil.getIndex), and the ratio the camera uses when none is stored.
 */
public final class AppConfig {

    /**
     * Icons turn against the device so that they stay upright: a device turned 90 degrees turns
     * them -90.
     */
    public static final List<Integer> iconOrientation = Arrays.asList(0, -90, 180, 90);

    public static CropType ready = CropType.CROP_TYPE_4_3;

    private AppConfig() {
    }
}
