package app.prefetch.handler;

import android.os.Handler;

import app.notify.rule.AppContext;

/**
 * The shown implementations return null when the handler is null.
 */
public interface Fetcher<T> {
    T fetch(Handler handler, AppContext EditRendererBean, int i);
}
