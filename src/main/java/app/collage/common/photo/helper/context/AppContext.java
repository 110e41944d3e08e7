package app.collage.common.photo.helper.context;

import app.ad.flow.feed.nativead.base.HostContext;

/**
 * The collage host's context object, handed to the ad layer through CacheLimits.getAppContext.
 */
public interface AppContext extends HostContext {
}
