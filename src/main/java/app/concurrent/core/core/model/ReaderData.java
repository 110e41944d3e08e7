package app.concurrent.core.core.model;

import app.util.CacheStore;

/** A push message for the reader: its tag, title and text; shown and clicked are noted under its tag. */
public class ReaderData {
    public String tag;
    public String title;
    public String content;

    public void markShown() {
        CacheStore.put("push_shown_" + tag, String.valueOf(System.currentTimeMillis()));
    }

    public void markClicked() {
        CacheStore.put("push_clicked_" + tag, String.valueOf(System.currentTimeMillis()));
    }
}
