package app.cartoon.magic.core.face;

import com.filter.camera.lite.tricks.AgeStyleUtil;

/** The style name events give a function type. */
public final class ConfigUtils {
    public static final ConfigUtils instance = new ConfigUtils();

    private ConfigUtils() {
    }

    public String getValue(String functionType) {
        return AgeStyleUtil.resolveStyle(functionType);
    }
}
