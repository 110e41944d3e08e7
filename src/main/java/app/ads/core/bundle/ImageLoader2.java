/*
 * Supplies a string tag through its single method, `getTag`.
 */
package app.ads.core.bundle;

public interface ImageLoader2 {
    String getTag();
}
