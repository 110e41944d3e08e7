/*
 * Abstract Boolean ContextParser that keeps the BaseCache.Request2 it was built for and, by
 * default, reads one short from each record.
 */
package app.store;

import android.content.Context;

import app.cache.base.BaseCache;
import app.network.parser.ContextParser;
import lib.runtime.internal.NullChecks;

import java.io.IOException;

public abstract class ListenerLoader extends ContextParser<Boolean> {
    public final BaseCache.Request2 request;

    public ListenerLoader(Context context, BaseCache.Request2 request) {
        super(context);
        this.request = request;
    }

    public final BaseCache.Request2 getRequest() {
        return this.request;
    }

    @Override
    public void parse(Records.AdEventRecord record) throws IOException {
        // A null record fails through NullChecks.failNull; throw null raises a
        // NullPointerException should that call return.
        if (record == null) {
            NullChecks.failNull();
            throw null;
        }
        record.readShort();
    }
}
