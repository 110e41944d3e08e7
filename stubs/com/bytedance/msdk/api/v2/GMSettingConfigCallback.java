/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2;

/** Told when the mediation configuration has loaded. */
public interface GMSettingConfigCallback {
    void configLoad();
}
