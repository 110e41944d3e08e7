package app.ad.flow.nativead;

import app.ad.flow.feed.nativead.base.HostContext;

/**
 * Supplied through CacheBuilder.limits. verify only requires an instance and calls none of these
 * methods. The host implements isEnabled, getResId and getAppContext; isReady, getContext and
 * getLimit are the same three under the names the ad layer uses.
 */
public interface CacheLimits {
    default boolean isReady() { return isEnabled(); }

    default HostContext getContext() { return getAppContext(); }
    public default int getLimit() { return getResId(); }

    /** Whether the host's ad switch is on. */
    boolean isEnabled();

    /** The raw animation of the ad loading view. */
    int getResId();

    HostContext getAppContext();
}
