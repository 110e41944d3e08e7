/*
 * Reports a failed layer request as an analytics bundle. send writes the request's values into the
 * bundle at once, and setLayer supplies the layer whose name and linked id fillBundle adds when
 * onStart runs.
 */
package app.ad.mediation.stats;

import app.ad.mediation.config.Layer;
import app.ads.bundle.BundleConfig;

/**
 * Event of a layer request that ended without an ad: the layer, how long it took and the error code.
 */
public class FailEvent extends BundleConfig {
    public Layer layer;

    public FailEvent() {
        // The event id the tracker files this bundle under.
        super(84020002);
    }

    public void send(String source, boolean released, String layerId, long elapsed, String code, boolean cached,
                     String adUnit, String network, String format, String style, String bidTag, String sortOrder,
                     String reason) {
        bundle.putString("source", source);
        bundle.putBoolean("released", released);
        bundle.putString("layer_id", layerId);
        bundle.putLong("elapsed", elapsed);
        bundle.putString("code", code);
        bundle.putBoolean("cached", cached);
        bundle.putString("unit_id", adUnit);
        bundle.putString("network", network);
        bundle.putString("format", format);
        bundle.putString("style", style);
        bundle.putString("bid_tag", bidTag);
        bundle.putString("sort_order", sortOrder);
        bundle.putString("reason", reason);
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }

    @Override
    public void fillBundle() {
        // Without setLayer the event still goes out, only without the layer keys.
        if (layer == null) return;
        bundle.putString("layer_name", layer.getName());
        // An absent linked id is stored as a null string.
        bundle.putString("linked_id", layer.getLinkedId().orNull());
    }
}
