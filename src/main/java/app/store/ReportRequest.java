package app.store;

import java.util.HashMap;

import app.cache.base.BaseCache;
import app2.config.app.store.StoreClient;

/** A report request that lists the module statuses the app already knows, by name. */
public class ReportRequest extends StoreClient.Callback {
    public HashMap<String, Integer> nameIndexes;

    public ReportRequest(Sticker source, BaseCache.Request listener) {
        super(source, listener);
    }
}
