package app.ad.flow.feed.nativead.base;

/**
 * What the host app hands the feed-ad layer through CacheLimits.getContext(): the host's own
 * context object. The ad layer only passes it on.
 */
public interface HostContext {
}
