package ad.mediation.cache.loader.base;

import android.text.TextUtils;

import java.util.List;

/**
 * The cache key of an event: its items joined with "|", in order.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static String buildKey(List<String> items) {
        return items == null ? "" : TextUtils.join("|", items);
    }
}
