/*
 * Gives a view host a timeout delay and a timeout notice.
 */
package app.billing.vip.callback;

import app.ui.loading.ViewHost;

public interface TimeoutCallback extends ViewHost {
    void setDelay(long timeoutDelay);
    void onTimeout();
}
