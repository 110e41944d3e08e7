/*
 * Maps a function type string to the option set used for it. "magic_age" yields EventTracker, and
 * three other keys yield classes from other packages. Any other string falls back to BaseFragment.
 */
package app.avatar.option.magic.preview.data.model.select;

import kotlin.jvm.internal.Intrinsics;
import app.avatar.option.model.select.MagicStyleList;
import com.filter.camera.lite.tricks.option.model.select.BaseFragment;
import com.filter.camera.lite.tricks.option.model.select.Layer;

public final class AppContext {
    public static final AppConfig create(String functionType) {
        // A null type fails here rather than inside the string switch.
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        switch (functionType) {
            case "magic_age":
                return new EventTracker();
            case "magic_face":
                return new MagicStyleList();
            case "magic_fusion":
                return new BaseFragment();
            case "magic_gender":
                return new Layer();
            // Unknown types get the same class as "magic_fusion", so a new type needs its own case
            // to get a different set.
            default:
                return new BaseFragment();
        }
    }
}
