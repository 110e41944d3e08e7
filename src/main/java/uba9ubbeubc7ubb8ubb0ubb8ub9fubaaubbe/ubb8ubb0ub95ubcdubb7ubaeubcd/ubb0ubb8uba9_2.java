package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Map helpers used by the compiled code: the compiled code's name for kotlin's MapsKt. */
public final class ubb0ubb8uba9_2 {
    private ubb0ubb8uba9_2() {
    }

    /** {@code mapOf(pairs)}. */
    @SafeVarargs
    public static <K, V> Map<K, V> ர்பாாோ(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** {@code mutableMapOf(pairs)}. */
    @SafeVarargs
    public static <K, V> Map<K, V> படாடம(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    /** {@code map.getValue(key)}: throws NoSuchElementException when the key is missing. */
    public static <K, V> V னபக(Map<K, ? extends V> map, K key) {
        return MapsKt.getValue(map, key);
    }
}
