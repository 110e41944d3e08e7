/*
 * Adds a refreshing flag to order page and failure notifications.
 */
package app.billing.vip.callback;

public interface RefreshCallback extends OrderCallback {
    void setRefreshing(boolean refreshing);
}
