/*
 * Exposes a mutable set of ad-request settings through the AdConfig interface. Callers create an
 * AdConfigBuilder with an AdType, set its public fields or call its chained setters, then call
 * build(). Every adapter getter forwards to a static reader on the builder, which returns the
 * matching field. Nothing is copied, so each read sees the builder's current values.
 */
package ads.config;

import androidx.annotation.Nullable;
import app.ads.tracking.AdConfig;
import sdk.core.flow.type.AdType;

/**
 * AdConfig 的适配器实现。
 * <p>
 * 该类将 {@link AdConfigBuilder} 提供的配置信息适配为 {@link AdConfig} 接口。
 */
public class AdConfigAdapter implements AdConfig {
    /**
     * The adapter holds the builder itself, not a snapshot, so changing a builder field after
     * build() changes what this adapter reports. A null builder makes every forwarding getter
     * except getVersion throw NullPointerException when it reads a field.
     */
    public AdConfigBuilder config;

    /**
     * 构造适配器。
     * @param config 包含配置信息的 {@link AdConfigBuilder} 实例。
     */
    public AdConfigAdapter(AdConfigBuilder config) {
        this.config = config;
    }

    /**
     * Does not read the builder; it returns 0 for every instance.
     */
    public int getVersion() { return 0; }

    @Override
    public boolean isSupportDeepLink() { return AdConfigBuilder.isEnabled(config); }

    /**
     * 广告类型。
     * @see AdType
     */
    @Override
    public AdType getAdType() { return AdConfigBuilder.getAdType(config); }

    /**
     * 优先级。
     */
    public int getPriority() { return AdConfigBuilder.getPriority(config); }

    /**
     * 每次请求的广告数量。
     */
    @Override
    public int getAdCount() {
        return AdConfigBuilder.getAdCount(config);
    }

    /**
     * 最大缓存数量。
     */
    public int getMaxCount() { return AdConfigBuilder.getMaxCount(config); }

    /**
     * delayMillis has no setter and no initializer, so it stays 0 unless the public field is
     * assigned directly.
     */
    public long getDelayMillis() { return AdConfigBuilder.getDelayMillis(config); }

    public boolean isPreload() {
        return AdConfigBuilder.isPreload(config);
    }

    /**
     * 是否支持夸板
     */
    public boolean isLazy() {
        return AdConfigBuilder.isLazy(config);
    }

    /**
     * 广告加载超时时长（毫秒）。
     */
    @Override
    public long getTimeoutMillis() {
        return AdConfigBuilder.getTimeoutMillis(config);
    }

    /**
     * 加载失败时的重试次数。
     */
    public int getRetryCount() {
        return AdConfigBuilder.getRetryCount(config);
    }

    /**
     * 每批请求的广告数量。
     */
    public int getBatchSize() {
        return AdConfigBuilder.getBatchSize(config);
    }

    /**
     * 获取广告位 ID。
     */
    @Nullable
    public String getPlacementId() {
        return AdConfigBuilder.getPlacementId(config);
    }

    public boolean isSilent() {
        return AdConfigBuilder.isSilent(config);
    }

    // The AdConfig readers under the names the loaders call.
    @Override
    public boolean isEnabled() { return AdConfigBuilder.isEnabled(config); }

    /**
     * Reads the same delayMillis field as getDelayMillis, so the two getters always return the
     * same value.
     */
    @Override
    public long getExpiryMillis() { return getDelayMillis(); }

    @Override
    public boolean isCacheable() { return isPreload(); }

    @Override
    @Nullable
    public String getPlacement() { return getPlacementId(); }

    /**
     * 广告配置构建器。
     * <p>
     * 用于以链式调用方式设置广告请求的参数。
     */
    public static final class AdConfigBuilder {
        /**
         * Defaults to true, so a builder that is never touched reports itself enabled.
         */
        public boolean enabled = true;
        /* 广告位 */
        @Nullable
        public String placementId;

        public AdType adType;
        /* 优先级 */
        public int priority = 0;
        /**
         * Without assignment, maxCount and delayMillis stay 0, lazy stays false and placementId
         * stays null. The timeout default works out to 20 * 1000 = 20000 ms.
         */
        public long delayMillis;
        /* 最大缓存数量 */
        public int maxCount;
        /* 是否预加载 */
        public boolean preload = false;
        /* 是否支持夸板 */
        public boolean lazy;
        /* 每次请求广告数 */
        public int adCount = 1;
        /* 加载超时时间 */
        public long timeoutMillis = 20 * 1000L;
        /* 加载失败重试次数 */
        public int retryCount = 0;
        /* 每批请求广告数 */
        public int batchSize = 0;
        /* 是否静默加载 */
        public boolean silent = false;

        /**
         * 构造函数，指定广告类型。
         *
         * @param adType 广告类型。
         */
        public AdConfigBuilder(AdType adType) {
            // The ad type is the only value the constructor takes. A null argument is stored as
            // given and returned by getAdType.
            this.adType = adType;
        }

        /**
         * Each static reader takes the builder as a parameter and returns one field. This lets the
         * adapter reach the fields without keeping its own copies.
         */
        public static int getMaxCount(AdConfigBuilder config) {
            return config.maxCount;
        }

        public static boolean isEnabled(AdConfigBuilder config) {
            return config.enabled;
        }

        public static int getAdCount(AdConfigBuilder config) {
            return config.adCount;
        }

        public static String getPlacementId(AdConfigBuilder config) {
            return config.placementId;
        }

        public static long getDelayMillis(AdConfigBuilder config) {
            return config.delayMillis;
        }

        public static int getBatchSize(AdConfigBuilder config) {
            return config.batchSize;
        }

        public static int getRetryCount(AdConfigBuilder config) {
            return config.retryCount;
        }

        public static boolean isLazy(AdConfigBuilder config) {
            return config.lazy;
        }

        public static long getTimeoutMillis(AdConfigBuilder config) {
            return config.timeoutMillis;
        }

        public static boolean isPreload(AdConfigBuilder config) {
            return config.preload;
        }

        public static boolean isSilent(AdConfigBuilder config) {
            return config.silent;
        }

        public static AdType getAdType(AdConfigBuilder config) {
            return config.adType;
        }

        public static int getPriority(AdConfigBuilder config) {
            return config.priority;
        }

        /**
         * The setters store their argument without any check, so 0 or negative counts are kept.
         * Each returns this so calls can be chained.
         */
        public final AdConfigBuilder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public final AdConfigBuilder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public final AdConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Each call returns a new adapter around this same builder. Two adapters built from one
         * builder share every later change to it.
         */
        public final AdConfigAdapter build() {
            return new AdConfigAdapter(this);
        }
    }
}
