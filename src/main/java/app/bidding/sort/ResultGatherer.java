package app.bidding.sort;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import ad.cache.AdNetworkLoader;
import ad.event.AdTrackingInfo;
import ad.event.BaseAd;
import app.ads.core.TextPair;
import app.cache.entry.ContentItem;

/**
 * The entries of a bidding round: a loaded source (Task2) or a source's failed answer (Rect2, with its error), each with
 * the group it came from and its priority; sources sort by priority, highest first.
 */
public final class ResultGatherer {

    public static class Task2 implements Comparable<Task2> {
        public final AdNetworkLoader info;
        public final boolean first;
        public final BiddingPlatform.From from;
        public final int priority;

        public Task2(AdNetworkLoader info, boolean first, BiddingPlatform.From from, int priority) {
            this.info = info;
            this.first = first;
            this.from = from;
            this.priority = priority;
        }

        public Optional<Integer> getPriority() {
            return Optional.of(priority);
        }

        // Whether this entry holds the given ad.
        public boolean matches(BaseAd<?> ad) {
            return info != null && info.getAds().orNull() == ad;
        }

        public BiddingPlatform.From from() {
            return from;
        }

        // The request settings of the loaded ad, which name its source.
        public AdTrackingInfo getRecord() {
            return info.mBaseAdParameter;
        }

        @Override
        public int compareTo(@NonNull Task2 other) {
            return Integer.compare(other.priority, priority);
        }
    }

    public static class Rect2 {
        public final TextPair error;
        public final ContentItem item;
        public final boolean isCaching;
        public final BiddingPlatform.From from;
        public final int priority;
        public String adName;
        public String recordName;
        public String title;
        public String platform;

        public Rect2(TextPair error, ContentItem item, boolean isCaching, BiddingPlatform.From from, int priority) {
            this.error = error;
            this.item = item;
            this.isCaching = isCaching;
            this.from = from;
            this.priority = priority;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setRecordName(String recordName) {
            this.recordName = recordName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
