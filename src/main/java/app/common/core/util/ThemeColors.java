package app.common.core.util;

import androidx.annotation.ColorRes;

import app.payment.config.RemoteConfig;

/** Bar colours of the app's two looks. */
public final class ThemeColors {
    private ThemeColors() {
    }

    public enum Brand {
        NIPAI(com.lanlevel.cameraaccts.R.color.white),
        HUAHAI(com.lanlevel.cameraaccts.R.color.black);

        @ColorRes
        public final int color;

        Brand(@ColorRes int color) {
            this.color = color;
        }
    }

    /** The light look's colour when the light mode is on, else the dark look's. */
    @ColorRes
    public static int colorFor(Brand light, Brand dark) {
        return RemoteConfig.isLightMode() ? light.color : dark.color;
    }
}
