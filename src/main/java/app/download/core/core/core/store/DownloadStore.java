package app.download.core.core.core.store;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The ids of the templates whose download is running now. */
public final class DownloadStore {
    public static final DownloadStore store = new DownloadStore();

    public final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public boolean isDownloading(String id) {
        return downloading.contains(id);
    }

    /** Hears that a download changed. */
    public interface ThirdPartyLibrary {
        void onChanged();
    }
}
