/*
 * Adapts a mutable Settings2 holder to the AdConfig interface, with each settings-backed getter
 * reading one field through a static accessor on Settings2. A caller builds a Settings2 with its
 * type, sets fields directly or through setEnabled, then calls toInfo to wrap it. The wrapper
 * keeps the same Settings2 object rather than a snapshot, so later writes to it show in every
 * getter.
 */
package ads.config;

import androidx.annotation.Nullable;

import app.ads.tracking.AdConfig;
import sdk.core.flow.type.AdType;

public class AdConfig2 implements AdConfig {
    /**
     * Must not be null, because each static accessor dereferences it and would throw
     * NullPointerException.
     */
    public Settings2 settings;

    public AdConfig2(Settings2 settings) {
        this.settings = settings;
    }

    @Override
    public boolean isSupportDeepLink() {
        // Deep-link support comes from the enabled flag, not from ready.
        return Settings2.isEnabled(settings);
    }

    @Override
    public long getTimeoutMillis() {
        return Settings2.getTimeoutMillis(settings);
    }

    @Override
    public AdType getAdType() {
        return Settings2.getType(settings);
    }

    @Override
    public long getExpiryMillis() {
        // Expiry is reported from intervalMillis.
        return Settings2.getIntervalMillis(settings);
    }

    @Override
    public int getAdCount() {
        // Ad count is always 1, preload always false, retries and priority always 0, whatever the
        // settings hold.
        return 1;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public int getRetryCount() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // Enabled status comes from the ready flag, so Settings2.setEnabled has no effect here.
        return Settings2.isReady(settings);
    }

    @Override
    @Nullable
    public String getPlacement() {
        // Passes the tag through unchanged, so this is null until a tag is assigned.
        return Settings2.getTag(settings);
    }

    /**
     * Only the type is set at construction; the other fields stay 0, false or null until written.
     */
    public static final class Settings2 {
        public AdType type;
        public long timeoutMillis, intervalMillis;
        public boolean enabled;
        public boolean ready;
        @Nullable
        public String tag;

        public Settings2(AdType type) {
            this.type = type;
        }

        public static boolean isReady(Settings2 settings2) {
            return settings2.ready;
        }

        public static String getTag(Settings2 settings2) {
            return settings2.tag;
        }

        public static boolean isEnabled(Settings2 settings2) {
            return settings2.enabled;
        }

        public static long getIntervalMillis(Settings2 settings2) {
            return settings2.intervalMillis;
        }

        public static long getTimeoutMillis(Settings2 settings2) {
            return settings2.timeoutMillis;
        }

        public static AdType getType(Settings2 settings2) {
            return settings2.type;
        }

        /**
         * Each call returns a new wrapper, and all such wrappers share this Settings2.
         */
        public final AdConfig2 toInfo() {
            return new AdConfig2(this);
        }

        public final Settings2 setEnabled(boolean enabled) {
            this.enabled = enabled;
            // Returning this lets the call chain into toInfo.
            return this;
        }
    }
}
