package app.ad.flow.feed.image;

/**
 * The image loader that the host hands the feed-ad layer through CacheManager.CacheBuilder.
 * The ad layer keeps it and hands it on; it calls no member of it itself.
 */
public interface ImageLoader2 {
}
