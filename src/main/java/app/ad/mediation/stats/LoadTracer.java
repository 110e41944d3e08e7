package app.ad.mediation.stats;

import android.util.Log;

/**
 * Debug trace of the layer loads started: layer id, request key and tag.
 */
public class LoadTracer {

    public static void trace(String layerId, String key, String tag) {
        Log.d(tag, "load layer " + layerId + " key " + key);
    }
}
