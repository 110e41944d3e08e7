package base.feature.common.core.state;

import android.content.Context;

/**
 * Whether the home screen's feature modules are loaded.
 */
public final class ModuleLoader {
    private static volatile boolean loaded;

    private ModuleLoader() {
    }

    public static void load(Context context) {
        loaded = true;
    }
}
