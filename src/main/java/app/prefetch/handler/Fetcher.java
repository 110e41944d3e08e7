/*
 * Declares a generic fetch returning T from a Handler, NotifyConfig and int.
 */
package app.prefetch.handler;

import android.os.Handler;

import app.notify.rule.NotifyConfig;

public interface Fetcher<T> {
    T fetch(Handler handler, NotifyConfig EditRendererBean, int i);
}
