/*
 * Declares an empty type that ResourceDownloader.AppConfig stores as its callback and requires to
 * be set before build succeeds.
 */
package app.download2;

public interface RateCallback {
}
