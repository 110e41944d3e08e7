package app.filters.studio.studio.studio.download;

/** The filter downloads of the cutout page. */
public final class DownloadStore {
    private DownloadStore() {
    }

    /** A check run once the page is ready for it. */
    public interface ThirdPartyLibrary {
        void threeCheck();
    }
}
