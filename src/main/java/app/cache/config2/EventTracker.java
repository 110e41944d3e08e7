/*
 * A lazily created singleton that parks Future<Layer> results under each layer's key, so that a
 * later caller can claim each one once by that key.
 */
package app.cache.config2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import app.image.loader.crop.bitmap.core.Layer;

public class EventTracker {
    public static volatile EventTracker instance;

    public Map<String, Future<Layer>> futures = new HashMap<>();

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void putFuture(Layer layer, Future<Layer> future) {
        // A second put with the same key replaces the earlier future.
        futures.put(layer.getKey(), future);
    }

    public Future<Layer> takeFuture(String key) {
        // Removing the entry means a key yields its future once; later calls return null.
        return futures.remove(key);
    }

}
