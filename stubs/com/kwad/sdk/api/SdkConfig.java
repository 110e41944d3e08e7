/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

public class SdkConfig {

    public final String appId;
    public final String appName;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public static class Builder {
        String appId;
        String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Ignored here, unlike the Kuaishou SDK, which applies both settings.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
