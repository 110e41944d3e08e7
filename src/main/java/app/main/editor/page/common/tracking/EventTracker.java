package app.main.editor.page.common.tracking;

import app.report.EventReporter;

/** Which tab of the editor's menu pager is shown: each change of tab goes on the analytics queue once. */
public final class EventTracker {
    public static final EventTracker instance = new EventTracker();
    public static final String EVENT_NAME = "editor_menu_tab";

    public final Tracker tracker = new Tracker();

    public Tracker getTracker() {
        return tracker;
    }

    public static final class Tracker {
        public int lastPage = -1;

        public void trackPage(int page) {
            if (page == lastPage) return;
            lastPage = page;
            EventReporter.getInstance().sendEventDeferred(EVENT_NAME, page, null, 0, 0, System.currentTimeMillis(),
                    false, false, null, null);
        }

        /** The menu is gone: the next tab shown counts again. */
        public void release() {
            lastPage = -1;
        }
    }
}
