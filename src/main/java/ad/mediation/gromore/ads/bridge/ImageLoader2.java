/*
 * A ResourceKey that also carries an AdSize. The key, eTag, source, timestamp and optional expiry
 * go straight to the superclass.
 */
package ad.mediation.gromore.ads.bridge;

import app.ads.bridge.AdSize;
import app.core.cache.store.model.ResourceKey;

public final class ImageLoader2 extends ResourceKey {
    /**
     * Stored as given; the constructor does not check it for null.
     */
    public final AdSize decoder;

    public ImageLoader2(final AdSize decoder, final String key, final String eTag, final String source, final long timestamp, final Long expiresAt) {
        super(key, eTag, source, timestamp, expiresAt);
        this.decoder = decoder;
    }

    public final AdSize getDecoder() {
        return decoder;
    }
}
