package app.cache.glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text helpers of the cache layer.
 */
public final class TextUtil {

    /** The values one after another, the separator between each two; "" for none. */
    public static String join(String separator, String... values) {
        return String.join(separator, values);
    }

    /** The values as a list, in their order. */
    public static List<String> toList(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
