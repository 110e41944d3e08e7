/*
 * Cache listener fixed to NativeAdWrapper values, adding no methods of its own.
 */
package app.ads.listeners;

import ad.event.AdCacheListener;
import ads.config.NativeAdWrapper;

public interface AdResponse extends AdCacheListener<NativeAdWrapper> {

}
