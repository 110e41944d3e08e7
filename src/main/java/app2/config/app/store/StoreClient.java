package app2.config.app.store;

import app.cache.base.BaseCache;
import app.store.Sticker;

/** The config store's client side: a report request with the request it answers for the events. */
public final class StoreClient {
    public static class Callback extends BaseCache.Request2 {
        public final BaseCache.Request listener;

        public Callback(Sticker source, BaseCache.Request listener) {
            super(source);
            this.listener = listener;
        }
    }
}
