/*
 * Accepts a log message and discards it; log has no body.
 */
package app.camera.order;

public class ShareDebugLog {
    public static void log(String log) {
    }
}
