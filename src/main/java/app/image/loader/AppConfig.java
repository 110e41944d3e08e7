package app.image.loader;

import app.ui.carousel.model.IndexListener;

public class AppConfig {

    public static volatile AppConfig instance;
    public IndexListener listener;

    /**
     * Lazily creates the shared instance; the whole lookup runs under the class lock, so callers
     * never see two instances.
     */
    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if(instance == null) {
                synchronized (AppConfig.class) {
                    if(instance == null) {
                        instance = new AppConfig();
                    }
                }
            }
            return instance;
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public IndexListener getListener() {
        return listener;
    }

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

}
