/*
 * Configures the shared DeepLinkRouter with an event reporter and an AppContext. That AppContext
 * reads its readiness from StateHolder on every isReady call, rather than caching it.
 */
package app.collage.core.module.share.cache;

import ads.consent.bridge.EventReporterImpl;
import app.collage.core.module.state.core.StateHolder;
import app.link.core.core.core.AppContext;
import app.link.core.core.core.DeepLinkRouter;

public final class StringDecoder {

    public static final StringDecoder INSTANCE = new StringDecoder();

    /**
     * 对一些类进行初始化
     */
    public final void initialize() {
        DeepLinkRouter.INSTANCE.setReporter(new EventReporterImpl());
        DeepLinkRouter.INSTANCE.setContext(new AppContext() {
            @Override
            public boolean isReady() {
                return StateHolder.INSTANCE.isReady();
            }
        });
    }
}
