/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

/** Details of the app a download ad offers. */
public interface TTNativeAdAppInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    Map<String, String> getPermissionsMap();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();
}
