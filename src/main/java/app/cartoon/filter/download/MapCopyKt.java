/*
 * Makes a shallow copy of a LinkedHashMap that keeps the source's insertion order.
 */
package app.cartoon.filter.download;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapCopyKt {

    /**
     * Keys and values are shared with the source, not cloned, and an empty source gives an empty
     * new map.
     */
    public static final <K, V> LinkedHashMap<K, V> copy(LinkedHashMap<K, V> $this$copy) {
        LinkedHashMap<K, V> newMap = new LinkedHashMap<>();
        Iterator<Map.Entry<K, V>> iterator = $this$copy.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<K, V> e = iterator.next();
            newMap.put(e.getKey(), e.getValue());
        }
        return newMap;
    }


}
