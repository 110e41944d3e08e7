package app.ads.tracking;

/** Ad loading results shared by the ad listeners. */
public final class AdLoaderFactory {
    private AdLoaderFactory() {
    }

    /** Why an ad failed to load or show: the network's code and message. */
    public static final class ErrorWrapper {
        public final int code;
        public final String message;

        public ErrorWrapper(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
