/*
 * Mutable per-ad record holding ids, configuration, display metadata, counters and event
 * timestamps across an ad's lifecycle. Fields are public and mostly written directly; a few
 * setters and Optional getters wrap the nullable strings. Timestamps stay 0 until set, and every
 * duration helper subtracts one pair of them, returning -1 when either is 0, so a real timestamp
 * of 0 cannot be told apart from an unset one. toString joins a fixed subset of ids and settings
 * into one text for logging.
 */
package ad.event;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import app.sdk.tracking.common.CrawlRank;
import app.ads.core.style.AdCategory;
import app.ads.core.style.AdStyle;
import sdk.core.flow.type.AdType;
import app.display.hdr.device.StringDecryptor;
import app.ads.bridge.AdSize;
import app.sdk.core.ad.params.BiddingType;

public class AdTrackingInfo {

    public String attemptCount;
    public long queueTime;
    public long timeout = 10000L;
    public long startOffset = 0L;
    public long cacheTtl = 2700000L;
    public String failureReason;
    public String placement;
    public String adUnit;
    public long displayTime;
    public String adLabel;
    public String adFormat;
    public int priority = 1;
    public int layoutType = 1;
    public int forwardBitsO = 1;
    public AdStyle adStyle;
    public AdStyle style = AdStyle.attemptCount;
    public AdCategory category = AdCategory.DEFAULT;
    public int clickCount = 0;
    public int impressions = 0;
    public boolean isVisible;
    public int loadCount = 0;
    public int errorCount = 0;
    public String placementLabel;
    public AppContext appContext = AppContext.DEFAULT;
    public long clickTime;
    public long renderTime;
    public long loadTime;
    public View hostView;
    public AdType adType;
    public String errorCode;
    public long requestTime;
    public boolean isRewarded;
    public long responseTime;
    public long createTime;
    public String sourceUrl;
    public boolean isLoaded = true;
    public String errorMessage;
    public long selectTime;
    public long closeTime;
    public long completeTime;
    public String networkName;
    public long startTime;
    public long endTime;
    public String startSource;
    @Nullable
    public String adUrl;
    @Nullable
    public String adPositionId;
    public CrawlRank crawlRank;
    public String adId;
    public String contentId;
    public int retryCount;
    public boolean isCached;
    public long finishTime;
    public int retryIndex;
    public String sessionId;
    public String sourceName;
    public int slotIndex;
    public int slotCount;
    public boolean isSkipped;
    public boolean isExpired;
    public int ecpm;
    public double score;
    public double price;
    public String title;
    public String subtitle;
    public java.util.List<String> clickUrls;
    public String paramJson;
    public String offerClass;
    public int cost;
    public String reason;
    public long timestamp;
    public String className;
    public String sourceTag;
    public String sourceType;
    public String sourceTypeTag;
    public boolean supportDeepLink;
    public AdSize adSize;
    public long failTime;
    public long callShowTime;
    public long dismissTime;
    public long exposureTime;
    public long impTime;
    public long rewardTime;
    public BiddingType biddingType = BiddingType.NONE;
    public String configKey;
    public String bidText;
    public String sortKey;
    public String appName;
    public String appVersion;
    public String appPackage;
    public double floorPrice;
    public int resourceId;
    public String iconUrl;
    public String imageUrl;
    public String text;
    public int adCount;
    public int dirty;
    public int adWidth;
    public int adHeight;
    public int adMargin;
    // The layer request's fields: its layer, the strategy's source and the filtered source's details.
    public String id;
    public String layerId;
    public app.ad.mediation.config.Layer config;
    public boolean enabled;
    public boolean released;
    public String source;
    public String display;
    public String name;
    public int count;
    public String thumbnail;
    // A source request's copy of its layer's settings and the source's own details.
    public String key;
    public String format;
    public AdStyle defaultStyle;
    public long timeoutMillis;
    public String tag;
    public String callback;
    public int flags;
    public boolean cacheAd;
    public String StickerHelper;
    public AdStyle extra;
    public String extraText;
    public String item;
    public boolean disabled;
    public String bidTag;
    public String sortOrder;
    public String listener;
    public String meta;
    // GroMore's shown ad: the page link of the moment, the network's own slot (rit) id, the ad's code and description.
    public String bannerUrl;
    public String adNetworkRitId;
    public String adCode;
    public String description;
    // Seconds between the slides of a carousel express ad; 0 leaves the network's own.
    public int slideIntervalSeconds;
    // The key of the switch that allows a direct download from the ad.
    public String downloadEnabled;
    // When the ad's app finished downloading and when it was installed.
    public long downloadFinishTime;
    public long installTime;

    public AdTrackingInfo() {

    }

    @Override
    public String toString() {
        // Each field follows its own separator text in a fixed order; null fields are appended as
        // null by StringBuilder, and fields outside this list never appear.
        StringBuilder b = new StringBuilder(StringDecryptor.decrypt(""));
        b.append(adId);
        b.append(StringDecryptor.decrypt("")).append(crawlRank);
        b.append(StringDecryptor.decrypt("")).append(placementLabel);
        b.append(StringDecryptor.decrypt("")).append(contentId);
        b.append(StringDecryptor.decrypt("")).append(attemptCount);
        b.append(StringDecryptor.decrypt("")).append(adStyle);
        b.append(StringDecryptor.decrypt("")).append(queueTime);
        b.append(StringDecryptor.decrypt("")).append(timeout);
        b.append(StringDecryptor.decrypt("")).append(cacheTtl);
        b.append(StringDecryptor.decrypt("")).append(failureReason);
        b.append(StringDecryptor.decrypt("")).append(placement);
        b.append(StringDecryptor.decrypt("")).append(displayTime);
        b.append(StringDecryptor.decrypt("")).append(adLabel);
        b.append(StringDecryptor.decrypt("")).append(adFormat);
        b.append(StringDecryptor.decrypt("")).append(priority);
        b.append(StringDecryptor.decrypt("")).append(style);
        b.append(StringDecryptor.decrypt("")).append(adPositionId);
        b.append(StringDecryptor.decrypt("")).append(adUrl);
        return b.toString();
    }

    /**
     * Stores null as is; getKey wraps it in an Optional.
     */
    public void setKey(@Nullable String key) {
        this.key = key;
    }

    public Optional<String> getKey() {
        return Optional.fromNullable(key);
    }

    /**
     * Writes extraText, the string field, not the AdStyle field named extra.
     */
    public void setExtra(@Nullable String extraText) {
        this.extraText = extraText;
    }

    /**
     * Absent while tag is null.
     */
    public Optional<String> getTag() {
        return Optional.fromNullable(tag);
    }

    public void setDisplay(@Nullable String display) {
        this.display = display;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setAdPositionId(@Nullable String adPositionId) {
        this.adPositionId = adPositionId;
    }

    // Each duration below is -1 when either of its timestamps is unset (0).
    public long responseDuration() {
        // Example: requestTime 1000 and responseTime 1350 give 350; with requestTime 0 the result
        // is -1.
        if (this.responseTime != 0 && this.requestTime != 0) {
            return this.responseTime - this.requestTime;
        } else {
            return -1L;
        }

    }

    /**
     * Subtracts endTime from startTime, so the result is positive only when startTime is later;
     * endTime 200 and startTime 500 give 300.
     */
    public long startMinusEnd() {
        if (this.endTime != 0 && this.startTime != 0) {
            return this.startTime - this.endTime;
        } else {
            return -1L;
        }

    }

    /**
     * Measures from createTime to endTime; createTime 100 and endTime 900 give 800.
     */
    public long lifetime() {
        if (this.createTime != 0 && this.endTime != 0) {
            return this.endTime - this.createTime;
        } else {
            return -1L;
        }
    }

    /**
     * Measures from startTime to finishTime; a finishTime earlier than startTime yields a negative
     * value, not -1.
     */
    public long totalDuration() {
        if (this.startTime != 0 && this.finishTime != 0) {
            return this.finishTime - this.startTime;
        } else {
            return -1L;
        }
    }

    /**
     * Measures from selectTime to endTime.
     */
    public long selectDuration() {
        if (this.selectTime != 0 && this.endTime != 0) {
            return this.endTime - this.selectTime;
        } else {
            return -1L;
        }
    }

    /**
     * Measures from startTime to completeTime; startTime 2000 and completeTime 2600 give 600.
     */
    public long crawlDuration() {
        if (this.startTime != 0 && this.completeTime != 0) {
            return this.completeTime - this.startTime;
        } else {
            return -1L;
        }
    }

    /**
     * Null or empty text is ignored, so an earlier message survives a later empty report.
     */
    public void setErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        this.errorMessage = message;
    }

    @NonNull
    public Optional<String> optionalAdPositionId() {
        return Optional.fromNullable(adPositionId);
    }

    /**
     * Measures from startTime to renderTime.
     */
    public long renderDuration() {
        if (this.startTime != 0 && this.renderTime != 0) {
            return this.renderTime - this.startTime;
        } else {
            return -1L;
        }
    }

    /**
     * Measures from endTime to loadTime; endTime 300 and loadTime 450 give 150.
     */
    public long loadDuration() {
        if (this.endTime != 0 && this.loadTime != 0) {
            return this.loadTime - this.endTime;
        } else {
            return -1L;
        }
    }

    /**
     * Measures from responseTime to clickTime.
     */
    public long clickDelay() {
        if (this.clickTime != 0 && this.responseTime != 0) {
            return this.clickTime - this.responseTime;
        } else {
            return -1L;
        }
    }

    /**
     * Measures from startTime to closeTime.
     */
    public long closeDuration() {
        if (this.startTime != 0 && this.closeTime != 0) {
            return this.closeTime - this.startTime;
        } else {
            return -1L;
        }
    }

    @NonNull
    public Optional<String> getLabel() {
        // Wraps adLabel, not placementLabel.
        return Optional.fromNullable(adLabel);
    }

    @NonNull
    public Optional<String> getIconUrl() {
        return Optional.fromNullable(iconUrl);
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public Optional<String> getUrl() {
        return Optional.fromNullable(adUrl);
    }

    /** The first of the ad's click urls. */
    @NonNull
    public Optional<String> getClickUrl() {
        // A null or empty list gives absent, as does a null first entry; entries after the first
        // are ignored.
        return clickUrls == null || clickUrls.isEmpty() ? Optional.absent() : Optional.fromNullable(clickUrls.get(0));
    }

    public void setPlacementTag(String placementTag) {
        // Writes placementLabel, which toString prints.
        this.placementLabel = placementTag;
    }

    public String getName() {
        return name;
    }

    public String getPlacement() {
        return placement;
    }

    // Each event's time since the request, -1 when either is unset (0).
    public long getCallShowTag() {
        // Each getter below passes one event timestamp to sinceRequest, so all share its -1 rule.
        return sinceRequest(callShowTime);
    }

    public long getClickTag() {
        return sinceRequest(clickTime);
    }

    public long getDismissTag() {
        return sinceRequest(dismissTime);
    }

    public long getExposureTag() {
        return sinceRequest(exposureTime);
    }

    public long getImpressionTag() {
        return sinceRequest(impTime);
    }

    public long getReward() {
        return sinceRequest(rewardTime);
    }

    public long getDownloadFinishTag() {
        return sinceRequest(downloadFinishTime);
    }

    public long getInstallTag() {
        return sinceRequest(installTime);
    }

    /**
     * Example: requestTime 5000 and time 5200 give 200; an event stamped before the request gives
     * a negative value, and either value 0 gives -1.
     */
    public long sinceRequest(long time) {
        if (time != 0 && this.requestTime != 0) {
            return time - this.requestTime;
        } else {
            return -1L;
        }
    }

    public void setAdUrl(@Nullable String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Same result as getUrl; both wrap adUrl.
     */
    @NonNull
    public Optional<String> optionalAdUrl() {
        return Optional.fromNullable(adUrl);
    }
}
