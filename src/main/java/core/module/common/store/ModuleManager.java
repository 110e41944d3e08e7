package core.module.common.store;

import app.cache.broadcast.AssetHelper;
import core.module.common.ModuleConfig;

/** The cloud module's config and its switches (read from the remote config). */
public final class ModuleManager {
    public static final ModuleManager INSTANCE = new ModuleManager();

    public static volatile ModuleConfig config;

    private ModuleManager() {
    }

    /** The module's config, or null while none has been set up. */
    public static ModuleConfig getConfig() {
        return config;
    }

    public static int getInt(String key, int def) {
        return AssetHelper.getInt(key, def);
    }
}
