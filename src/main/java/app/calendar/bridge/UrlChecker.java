/*
 * Host hook that judges URLs; the image check calls only isSafe.
 */
package app.calendar.bridge;

public interface UrlChecker {
    boolean check(String url);
    boolean isSafe(String url);
}
