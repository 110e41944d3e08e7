package app.core.common.feature.config;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import app.camera.order.PopupType;

/**
 * Which recommendation popups the remote config switches on. No popup config is served to this
 * build, so every popup is off and none has items.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isPopupEnabled(PopupType type) {
        return false;
    }

    public static List<PopupType> popupTypes(Context context) {
        return Collections.emptyList();
    }
}
