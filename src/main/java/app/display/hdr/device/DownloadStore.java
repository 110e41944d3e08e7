package app.display.hdr.device;

/**
 * Whether the content a page downloads is already the user's to use, so that no interstitial ad
 * is asked for it; off unless the app turns it on.
 */
public final class DownloadStore {
    public static final DownloadStore INSTANCE = new DownloadStore();

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
