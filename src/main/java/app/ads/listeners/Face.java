/*
 * Cache listener fixed to LayerOperationListener values; declares nothing further.
 */
package app.ads.listeners;

import ad.event.AdCacheListener;
import ads.sdk.core.config.LayerOperationListener;

public interface Face extends AdCacheListener<LayerOperationListener> {

}
