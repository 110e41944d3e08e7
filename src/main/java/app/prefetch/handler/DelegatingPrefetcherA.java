/*
 * Final subclass of MessagePrefetcher whose fetch passes all three arguments straight through to
 * the parent's fetch.
 */
package app.prefetch.handler;

import android.os.Handler;

import app.notify.rule.NotifyConfig;
import app.notify.rule.NotifyRules;

public final class DelegatingPrefetcherA extends MessagePrefetcher {
    @Override
    public NotifyRules fetch(Handler handler, NotifyConfig EditRendererBean, int i) {
        return super.fetch(handler, EditRendererBean, i);
    }
}
