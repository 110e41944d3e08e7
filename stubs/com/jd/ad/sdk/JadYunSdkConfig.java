/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

/** The SDK's start settings. */
public class JadYunSdkConfig {
    public final String appId;

    JadYunSdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            return this;
        }

        public Builder setCustomController(JadCustomController controller) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(appId);
        }
    }
}
