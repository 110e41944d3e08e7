package app.core.common.feature.sticker.core;

/**
 * The cutout edit page's state as the sticker tabs read it for their exposure reports: its status
 * (0 while the resource list is open) and count, and the callback told when an item loads.
 */
public final class ExposureMonitor {
    public static final Companion Companion = new Companion();

    private static final ExposureMonitor INSTANCE = new ExposureMonitor();

    public DataCallback dataCallback;
    public int status;
    public int count;

    public interface DataCallback {
        void onItemLoaded(int position);
    }

    public static final class Companion {
        public ExposureMonitor getInstance() {
            return INSTANCE;
        }
    }

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    /** Drops the callback if it is the one held. */
    public void removeDataCallback(DataCallback callback) {
        if (dataCallback == callback) {
            dataCallback = null;
        }
    }

    public int onStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
