package app.album.core.page.support;

import android.content.Context;

/**
 * Remembers which camera page (1 batch unlock, 3 plain camera) was last opened, and how often.
 */
public final class PageTracker {
    public static final PageTracker INSTANCE = new PageTracker();

    public int lastPage = -1;
    public int count;

    private PageTracker() {
    }

    public synchronized void track(Context context, int page) {
        lastPage = page;
        count++;
    }
}
