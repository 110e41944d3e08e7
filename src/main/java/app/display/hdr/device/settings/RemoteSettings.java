package app.display.hdr.device.settings;

import app.cache.broadcast.AssetHelper;

/** Values the remote config hands the template store, read through AssetHelper (cloud copy, then bundled defaults). */
public final class RemoteSettings {

    private RemoteSettings() {
    }

    /** How many hours a cached template list stays fresh; defaultHours when the config doesn't say. */
    public static int getCacheHours(int defaultHours) {
        return AssetHelper.getInt("template_cache_hours", defaultHours);
    }
}
