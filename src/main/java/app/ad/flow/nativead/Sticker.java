/*
 * Declares an empty interface; CacheManager.verify requires a non-null instance of it on the
 * shared builder.
 */
package app.ad.flow.nativead;

public interface Sticker {
}
