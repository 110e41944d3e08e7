package app.ad.mediation.stats;

import app.ad.mediation.config.Layer;
import app.ads.bundle.BundleConfig;
import app.display.hdr.device.StringDecryptor;

/**
 * Event of a layer request that ended without an ad: the layer, how long it took and the error code.
 */
public class FailEvent extends BundleConfig {
    public Layer layer;

    public FailEvent() {
        super(84020002);
    }

    public void send(String source, boolean released, String layerId, long elapsed, String code, boolean cached,
                     String adUnit, String network, String format, String style, String bidTag, String sortOrder,
                     String reason) {
        bundle.putString(StringDecryptor.decrypt(""), source);
        bundle.putBoolean(StringDecryptor.decrypt(""), released);
        bundle.putString(StringDecryptor.decrypt(""), layerId);
        bundle.putLong(StringDecryptor.decrypt(""), elapsed);
        bundle.putString(StringDecryptor.decrypt(""), code);
        bundle.putBoolean(StringDecryptor.decrypt(""), cached);
        bundle.putString(StringDecryptor.decrypt(""), adUnit);
        bundle.putString(StringDecryptor.decrypt(""), network);
        bundle.putString(StringDecryptor.decrypt(""), format);
        bundle.putString(StringDecryptor.decrypt(""), style);
        bundle.putString(StringDecryptor.decrypt(""), bidTag);
        bundle.putString(StringDecryptor.decrypt(""), sortOrder);
        bundle.putString(StringDecryptor.decrypt(""), reason);
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }

    @Override
    public void fillBundle() {
        if (layer == null) return;
        bundle.putString(StringDecryptor.decrypt(""), layer.getName());
        bundle.putString(StringDecryptor.decrypt(""), layer.getLinkedId().orNull());
    }
}
