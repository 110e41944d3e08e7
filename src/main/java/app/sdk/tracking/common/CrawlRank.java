package app.sdk.tracking.common;

/**
 * Rank of the advertiser record crawled from an ad, carried in the ad's tracking info.
 */
public enum CrawlRank {
    DEFAULT
}
