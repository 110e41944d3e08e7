/*
 * Holds one set of ad-statistics settings, built through the nested BitmapCallback builder.
 * Callers set values with chained setters and then call build, which passes the builder to the
 * constructor. The constructor reads each value through the builder's static getters and copies it
 * into a public field of the same name. Any value not set keeps the builder's default: an empty
 * string for the text settings, an empty HashMap for params, and null for the rest. The built
 * object is not frozen, since every field stays public and writable.
 */
package app.stats.ads.roi.sdk.data.model.config;

import java.util.HashMap;
import java.util.Map;

import app.stats.log.AdStatsTags;
import app.stats.ads.roi.sdk.data.model.types.AppContext;
import app.stats.ads.roi.sdk.data.model.types.EventTracker;
import app.stats.ads.roi.sdk.data.model.types.ImageLoader2;

public final class StatsConfig {
    public String appId;
    public String placement;
    public EventTracker tracker;
    public String title;
    public String url;
    public AdStatsTags attemptCount;
    public String label;
    public ImageLoader2 faceFusionResultLive;
    public String sourceTag;
    public AppContext context;
    public String extra;
    /**
     * Boxed, so it can be null, which is also the builder's default; unboxing a null value to a
     * boolean throws NullPointerException.
     */
    public Boolean enabled;
    public String adId;
    /**
     * Holds the very map object the builder held, not a copy, so entries added to the builder's
     * params after build show up here too, and configs built from one builder share one map.
     */
    public Map<String, Object> params;

    /**
     * Reads the builder only through its static getters and never changes it, so the same builder
     * can be built again later.
     */
    public StatsConfig(BitmapCallback builder) {
        this.appId = BitmapCallback.getAppId(builder);
        this.adId = BitmapCallback.getAdId(builder);
        this.placement = BitmapCallback.getPlacement(builder);
        this.tracker = BitmapCallback.getTracker(builder);
        this.url = BitmapCallback.getUrl(builder);
        this.title = BitmapCallback.getTitle(builder);
        this.attemptCount = BitmapCallback.getAttemptCount(builder);
        this.label = BitmapCallback.getLabel(builder);
        this.faceFusionResultLive = BitmapCallback.getFaceFusionResultLive(builder);
        this.sourceTag = BitmapCallback.getSourceTag(builder);
        this.context = BitmapCallback.getContext(builder);
        this.extra = BitmapCallback.getExtra(builder);
        this.enabled = BitmapCallback.getEnabled(builder);
        this.params = BitmapCallback.getParams(builder);
    }

    public String getExtra() {
        return this.extra;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public String getUrl() {
        return this.url;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public String getPlacement() {
        return this.placement;
    }

    public AppContext getContext() {
        return this.context;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public EventTracker getTracker() {
        return this.tracker;
    }

    public AdStatsTags getAttemptCount() {
        return this.attemptCount;
    }

    public String getLabel() {
        return this.label;
    }

    public ImageLoader2 getFaceFusionResultLive() {
        return this.faceFusionResultLive;
    }

    public String getAdId() {
        return this.adId;
    }

    /**
     * Builder whose field initial values are the defaults a config gets. Its fields are public, so
     * values can also be assigned directly, which is the only way here to change sourceTag and
     * params because they have no setter.
     */
    public static final class BitmapCallback {
        public String appId = null;
        public String adId = null;
        public String placement = "";
        public EventTracker tracker = null;
        public String url = "";
        public String title = "";
        public AdStatsTags attemptCount = null;
        public String label = "";
        public ImageLoader2 faceFusionResultLive = null;
        public String sourceTag = "";
        public AppContext context = null;
        public String extra = "";
        public Boolean enabled = null;
        /**
         * A raw HashMap, so the builder itself puts no limits on key or value types.
         */
        public Map<String, Object> params = new HashMap();

        public static String getLabel(BitmapCallback builder) {
            return builder.label;
        }

        public static String getSourceTag(BitmapCallback builder) {
            return builder.sourceTag;
        }

        public static String getAdId(BitmapCallback builder) {
            return builder.adId;
        }

        public static ImageLoader2 getFaceFusionResultLive(BitmapCallback builder) {
            return builder.faceFusionResultLive;
        }

        public static String getTitle(BitmapCallback builder) {
            return builder.title;
        }

        public static EventTracker getTracker(BitmapCallback builder) {
            return builder.tracker;
        }

        public static AdStatsTags getAttemptCount(BitmapCallback builder) {
            return builder.attemptCount;
        }

        public static String getUrl(BitmapCallback builder) {
            return builder.url;
        }

        public static Boolean getEnabled(BitmapCallback builder) {
            return builder.enabled;
        }

        public static AppContext getContext(BitmapCallback builder) {
            return builder.context;
        }

        public static String getAppId(BitmapCallback builder) {
            return builder.appId;
        }

        public static String getPlacement(BitmapCallback builder) {
            return builder.placement;
        }

        /**
         * Returns the raw Map type, so storing it in the typed params field compiles with an
         * unchecked warning rather than an error.
         */
        public static Map getParams(BitmapCallback builder) {
            return builder.params;
        }

        public static String getExtra(BitmapCallback builder) {
            return builder.extra;
        }

        /**
         * Every setter stores its argument as given, null included, and returns this so calls
         * chain, for example new BitmapCallback().setAppId(a).setUrl(u).build().
         */
        public StatsConfig.BitmapCallback setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public StatsConfig.BitmapCallback setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call makes a new StatsConfig from the builder's values at that moment; object
         * fields are shared by reference, not copied.
         */
        public StatsConfig build() {
            return new StatsConfig(this);
        }

        public StatsConfig.BitmapCallback setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public StatsConfig.BitmapCallback setLabel(String label) {
            this.label = label;
            return this;
        }

        public StatsConfig.BitmapCallback setTitle(String title) {
            this.title = title;
            return this;
        }

        public StatsConfig.BitmapCallback setTracker(EventTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public StatsConfig.BitmapCallback setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public StatsConfig.BitmapCallback setAttemptCount(AdStatsTags attemptCount) {
            this.attemptCount = attemptCount;
            return this;
        }

        public StatsConfig.BitmapCallback setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public StatsConfig.BitmapCallback setFaceFusionResultLive(ImageLoader2 faceFusionResultLive) {
            this.faceFusionResultLive = faceFusionResultLive;
            return this;
        }

        public StatsConfig.BitmapCallback setContext(AppContext context) {
            this.context = context;
            return this;
        }

        /**
         * Passing null puts enabled back to its unset default.
         */
        public StatsConfig.BitmapCallback setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
