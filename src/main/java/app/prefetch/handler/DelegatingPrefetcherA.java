/*
 * Final MessagePrefetcher subclass forwarding fetch unchanged to its parent; scheduleDailyReload
 * attaches a new instance to each 1003 message.
 */
package app.prefetch.handler;

import android.os.Handler;

import app.notify.rule.AppContext;
import app.notify.rule.NotifyRules;

public final class DelegatingPrefetcherA extends MessagePrefetcher {
    @Override
    public NotifyRules fetch(Handler handler, AppContext EditRendererBean, int i) {
        return super.fetch(handler, EditRendererBean, i);
    }
}
