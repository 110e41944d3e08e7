package app.store.edit.render;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.store.edit.model.base.edit.CachedLayer;

/**
 * The pictures kept in memory by key. A key with nothing stored gives an empty layer, so the reader
 * falls back to the picture's file.
 */
public class LayerCache {
    private static final LayerCache INSTANCE = new LayerCache();
    private final Map<String, CachedLayer> layers = new HashMap<>();

    public static LayerCache getInstance() {
        return INSTANCE;
    }

    public synchronized AtomicReference<Object> load(String key) {
        CachedLayer layer = key == null ? null : layers.get(key);
        return new AtomicReference<>(layer != null ? layer : new CachedLayer());
    }
}
