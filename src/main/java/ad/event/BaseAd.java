/*
 * Base model for a loaded ad, holding session, timing, tracker and source data plus an optional
 * tracking parameter that supplies eCPM and position id. Ad details come from a crawl that
 * getResolveAdDataOptional runs lazily through getAdvertiserCrawler. Its result is cached in
 * mResolveAdData and copied into the parameter, so getAdTitle and the deprecated getResolveAdData
 * trigger the same crawl. Subclasses supply expiry time and validity, and may override
 * getAdvertiserCrawler, whose default is AdvertiserCrawler.EMPTY.
 */
package ad.event;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import ad.crawl.AdvertiserCrawler;
import app.adblock.prefs.AdBlockManager;
import app.cache.tracking.report.ReportRecord;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public abstract class BaseAd<Parmeter extends AdTrackingInfo> {
    public String SessionId;
    public Long mExpireTime;
    public Long mTimestamp;
    public String sampleClassName;
    public Parmeter mBaseAdParameter;
    public ReportRecord mResolveAdData;
    /**
     * Both tracker sets start empty, so a repeated URL is kept once.
     */
    public Set<String> mImpressionTrackers = new HashSet<>();
    public Set<String> mClickTrackers = new HashSet<>();
    public String sourceTypeTag;

    /**
     * Key passed to the interception and block checks in isExpired.
     */
    public String sourceTag;

    @Deprecated
    @Nullable
    public ReportRecord getResolveAdData() {
        // Unwraps the Optional, so callers get null when no crawl result exists; it runs the crawl
        // just as getResolveAdDataOptional does.
        return getResolveAdDataOptional().orNull();
    }

    public int getInteractionType() {
        // The -1 and empty strings here are defaults that subclasses replace when they know the
        // value.
        return -1;
    }

    public String getPlacementId() {
        return "";
    }

    public String getSampleClassName() {
        return "";
    }

    @NonNull
    public Optional<Integer> eCPM() {
        if (this.mBaseAdParameter != null) {
            return Optional.of(this.mBaseAdParameter.ecpm);
        }
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAdPositionId() {
        if (this.mBaseAdParameter != null) {
            // Uses fromNullable, so a parameter with no position id still yields absent rather
            // than failing.
            return Optional.fromNullable(this.mBaseAdParameter.adPositionId);
        }
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAdTitle() {
        Optional<ReportRecord> resolveAdDataOptional = getResolveAdDataOptional();
        if (resolveAdDataOptional.isPresent()) {
            return Optional.fromNullable(resolveAdDataOptional.get().title);
        }
        return Optional.absent();
    }

    @NonNull
    public AdvertiserCrawler<?> getAdvertiserCrawler() {
        return AdvertiserCrawler.EMPTY;
    }

    @NonNull
    public Optional<String> getAppIconUrl() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppName() {
        return Optional.absent();
    }

    @NonNull
    public Optional<String> getAppPackageName() {
        return Optional.absent();
    }

    // Crawls the ad once, caches the result and copies it into the parameter.
    @NonNull
    public Optional<ReportRecord> getResolveAdDataOptional() {
        // A null cache means no successful crawl yet; an absent crawl result leaves it null, so
        // the next call crawls again.
        if (this.mResolveAdData == null) {
            Optional<ReportRecord> safeCrawl = getAdvertiserCrawler()
                    .safeCrawl(this);
            if (safeCrawl.isPresent()) {
                ReportRecord adCrawlResult = safeCrawl.get();
                // The result is cached even without a parameter; the copy into the parameter
                // happens only when one exists.
                if (this.mBaseAdParameter != null) {
                    this.mBaseAdParameter.title = adCrawlResult.title;
                    this.mBaseAdParameter.adUrl = adCrawlResult.url;
                    this.mBaseAdParameter.clickUrls = adCrawlResult.clickUrls;
                }
                this.mResolveAdData = adCrawlResult;
            }
        }
        return Optional.fromNullable(this.mResolveAdData);
    }

    public int getCost() {
        return 0;
    }

    public abstract long getExpiredTime();

    public abstract boolean isValidAd();

    // Expired when the strategy intercepts this source or it is blocked.
    @CallSuper
    public boolean isExpired() {
        // Reads the sourceTag field directly; the block check runs only if interception returns
        // false.
        return AdStrategyVerifier.getInstance()
                .shouldInterceptAdRequest(this.sourceTag)
                || AdBlockManager.getInstance(AppInfo.getContext())
                .report(this.sourceTag, StringDecryptor.decrypt(""));
    }
}
