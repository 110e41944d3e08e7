/*
 * Declares membership, size, bulk-removal and clear operations keyed by int ids.
 */
package app.download.service;

import java.util.List;

public interface DownloadListener2 {

    boolean contains(int id);

    int size();

    void removeAll(List<Integer> ids);

    void clear();
}
