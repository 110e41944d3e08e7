package app.sticker.router.module.resource.ui.adapter;

import app.download2.sticker.resource.model.AppContext;

/**
 * The resource in use, whose local file and download state a resource list takes over once when
 * it selects the same resource.
 */
public final class DownloadStore {
    public static final Companion Companion = new Companion();

    private DownloadStore() {
    }

    public static final class Companion {
        public AppContext current;

        public AppContext getCurrent() {
            return current;
        }

        public void setCurrent(AppContext current) {
            this.current = current;
        }
    }
}
