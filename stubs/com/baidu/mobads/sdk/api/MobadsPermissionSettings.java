/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

/** What the app lets the SDK read. */
public class MobadsPermissionSettings {
    static volatile boolean initialized;

    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }
}
