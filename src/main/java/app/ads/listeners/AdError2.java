/*
 * Marker interface fixing the AdCacheListener type parameter to MediationAdView, without adding
 * any methods.
 */
package app.ads.listeners;

import ad.event.AdCacheListener;
import ads.config.MediationAdView;

public interface AdError2 extends AdCacheListener<MediationAdView> {

}
