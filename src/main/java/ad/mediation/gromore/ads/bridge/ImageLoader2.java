package ad.mediation.gromore.ads.bridge;

import app.core.cache.store.model.ResourceKey;

public final class ImageLoader2 extends ResourceKey {
    public final StringDecoder decoder;

    public ImageLoader2(final StringDecoder decoder, final String key, final String eTag, final String source, final long timestamp, final Long expiresAt) {
        super(key, eTag, source, timestamp, expiresAt);
        this.decoder = decoder;
    }

    public final StringDecoder getDecoder() {
        return decoder;
    }
}
