/*
 * Adapts a mutable AppConfig holder to the AdConfig interface: each getter reads one AppConfig
 * field through a static accessor, while enabled and ad count are fixed. AppConfig works as a
 * builder: set its public fields or call faceFusionResultLive, then build wraps that same
 * instance, so later changes to the holder show through the Unit.
 */
package ads.config;

import androidx.annotation.Nullable;

import sdk.core.flow.type.AdType;

import app.ads.tracking.AdConfig;

public class Unit implements AdConfig{
    /**
     * Shared, not copied: build passes the AppConfig itself.
     */
    public AppConfig config;

    public Unit(AppConfig config){
        this.config=config;
    }


    @Override
    public AdType getAdType() {
        return Unit.AppConfig.getAdType(this.config);
    }

    @Override
    public boolean isEnabled(){
        // Always false, whatever the config holds.
        return false;
    }

    @Override
    public int getAdCount() {
        // Fixed at one, whatever the config holds.
        return 1;
    }

    @Override
    public long getTimeoutMillis() {
        return Unit.AppConfig.getTimeoutMillis(this.config);

    }

    @Override
    public int getRetryCount() {
        // The retry count comes from the attemptCount field.
        return Unit.AppConfig.getAttemptCount(this.config);

    }

    @Override
    public long getExpiryMillis() {
        // The expiry is read from the delayMillis field.
        return Unit.AppConfig.getDelayMillis(this.config);

    }

    @Override
    @Nullable
    public String getPlacement() {
        return Unit.AppConfig.getName(this.config);
    }

    @Override
    public boolean isCacheable() {
        return Unit.AppConfig.isCached(this.config);
    }

    @Override
    public boolean isSupportDeepLink() {
        return Unit.AppConfig.isDeepLink(this.config);
    }


    public static final class AppConfig{
        public long timeoutMillis;
        public AdType adType;
        public int attemptCount;
        public boolean deepLink;
        public boolean cached;
        @Nullable
        public String name;
        public long delayMillis;

        /**
         * Only the ad type is set here; the numbers start at zero, the flags at false and name at
         * null.
         */
        public AppConfig(AdType type) {
            this.adType = type;
        }

        public static AdType getAdType(AppConfig config) {
            return config.adType;
        }
        public static long getDelayMillis(AppConfig config) {
            return config.delayMillis;
        }
        public static long getTimeoutMillis(AppConfig config) {
            return config.timeoutMillis;
        }
        public static boolean isDeepLink(AppConfig config) {
            return config.deepLink;
        }
        public static boolean isCached(AppConfig config) {
            return config.cached;
        }
        public static int getAttemptCount(AppConfig config) {
            return config.attemptCount;
        }
        public static String getName(AppConfig config) {
            return config.name;
        }



        /**
         * Sets only the deep-link flag and returns this, so calls can chain before build.
         */
        public final AppConfig faceFusionResultLive(boolean enabled) {
            this.deepLink = enabled;
            return this;
        }

        public final Unit build() {
            return new Unit(this);
        }
    }
}
