package app.instagram.share;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids (as strings) of the paid filters whose content the user already holds; the filter list
 * hands a tap on such a filter to its pay-advance listener instead of the plain click listener.
 */
public final class DownloadStore {
    public static final DownloadStore INSTANCE = new DownloadStore();

    public final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());

    public boolean contains(String id) {
        return ids.contains(id);
    }
}
