/*
 * Declares a two-callback contract for being notified when something is shown and when it is
 * hidden.
 */
package app.feed.template.page.tabs;

public interface DimenUtils {
    void onShow();

    void onHide();
}
