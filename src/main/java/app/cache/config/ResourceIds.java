package app.cache.config;

import com.lanlevel.cameraaccts.R;

/** Resource ids the device checks read. */
public final class ResourceIds {
    /** True on a tablet-sized screen. */
    public static final int o_isTablet = R.bool.o_isTablet;

    private ResourceIds() {
    }
}
