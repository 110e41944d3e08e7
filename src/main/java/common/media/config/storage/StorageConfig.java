package common.media.config.storage;

import app.channel.AppInfo;

/** Where the camera's captures are saved: folders named after the app. */
public final class StorageConfig {
    private StorageConfig() {
    }

    public static String getFolderPrefix() {
        return AppInfo.getAppName();
    }
}
