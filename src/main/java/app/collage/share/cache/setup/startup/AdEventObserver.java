package app.collage.share.cache.setup.startup;

import app.AppContext;
import app.ImageConfig;
import app.cartoon.filter.download.FilterManager;

/**
 * Configures how filter IDs are resolved.
 *
 * The resolver translates filter IDs to filter paths.
 */
public final class AdEventObserver {

    public static final AdEventObserver INSTANCE = new AdEventObserver();

    /**
     * Each filter ID is resolved by FilterManager at lookup time; no path is cached here.
     */
    public void init() {
        // Set the filter-to-path resolver on the image config
        ImageConfig.INSTANCE.setFilterResolver(new AppContext() {
            @Override
            public String resolve(String filterId) {
                return FilterManager.INSTANCE.filePath(filterId);
            }
        });
    }
}
