/*
 * Callback contract for a full refresh and for a change over a start-and-count range.
 */
package app.listener;

public interface AppConfig {

    void onRefresh();

    void onRangeChanged(int start, int count);
}
