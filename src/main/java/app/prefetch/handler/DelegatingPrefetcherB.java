/*
 * Final MessagePrefetcher subclass whose fetch passes its arguments unchanged to the parent,
 * keeping the parent's priority of -1.
 */
package app.prefetch.handler;

import android.os.Handler;

import app.notify.rule.AppContext;
import app.notify.rule.NotifyRules;

public final class DelegatingPrefetcherB extends MessagePrefetcher {
    @Override
    public NotifyRules fetch(Handler handler, AppContext EditRendererBean, int i) {
        return super.fetch(handler, EditRendererBean, i);
    }
}
