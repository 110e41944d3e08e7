/*
 * Host-side callbacks for bridge events; ShareAction calls onShare with the request's title,
 * description and URL.
 */
package app.calendar.bridge;

public interface EventHandler {
    boolean shouldHandle(String host, String source, String inputCode, String targetPage, String target);

    void onEvent(String targetPage, String operation, String actionType, String host, String source, String inputCode, String target, String error);

    void onShare(String title, String desc, String url);
}
