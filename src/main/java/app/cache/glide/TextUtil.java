package app.cache.glide;

/**
 * Text helpers of the cache layer.
 */
public final class TextUtil {

    /** The values one after another, the separator between each two; "" for none. */
    public static String join(String separator, String... values) {
        return String.join(separator, values);
    }
}
