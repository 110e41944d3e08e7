/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2;

/** The SDK's start settings. */
public class GMAdConfig {
    public final String appId;
    public final String appName;

    GMAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        String appId;
        String appName;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * These setters ignore their argument and keep nothing in this stub, while the real
         * builder stores each option in the config it builds.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setOpenAdnTest(boolean test) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig config) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
