package app.store;

import android.content.Context;

import app.cache.base.BaseCache;
import ads.AdEventRecord;
import app.network.parser.BaseParser;
import app2.config.app.store.StoreClient;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public abstract class ListenerLoader extends BaseParser<Boolean> {
    public final BaseCache.Request2 request;

    public ListenerLoader(Context context, BaseCache.Request2 request) {
        super(context);
        this.request = request;
    }

    public final BaseCache.Request2 getRequest() {
        return this.request;
    }

    public final Context getContext() {
        return this.context;
    }

    /** The request the events are reported for, when a store client's callback made this load. */
    public final BaseCache.Request getListener() {
        return request instanceof StoreClient.Callback ? ((StoreClient.Callback) request).listener : null;
    }

    @Override
    public void skip(AdEventRecord record) throws IOException {
        // Should throwJavaNpe return, throw null still raises a NullPointerException.
        if (record == null) {
            Intrinsics.throwJavaNpe();
            throw null;
        }
        // Consumes one short from the record and discards its value.
        record.readShort();
    }
}
