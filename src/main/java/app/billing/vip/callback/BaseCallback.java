/*
 * Show and hide notifications, which the order result callback inherits.
 */
package app.billing.vip.callback;

public interface BaseCallback {
    void onShow();
    void onHide();
}
