package app.core.cache.store;

import app.ads.loader.core.AdListener;

/**
 * Listener type of the resource adapters (model.AppConfig); they call nothing beyond AdListener.
 */
public interface DimenUtils extends AdListener {
}
