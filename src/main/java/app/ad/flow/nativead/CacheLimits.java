package app.ad.flow.nativead;

import app.ad.flow.feed.nativead.base.HostContext;

/**
 * Supplied through CacheBuilder.limits. verify only requires an instance and calls none of these
 * methods.
 */
public interface CacheLimits {
    boolean isReady();

    /** Whether the current user is VIP; VIP users get no ads. */
    boolean isVip();

    HostContext getContext();
    public abstract int getLimit();
}
