package app.ui.preview;

import ads.consent.bridge.EventTracker;

/** Reports a page of the picture preview being shown, with where it was opened from. */
public final class ItemFactory {
    public static final ItemFactory instance = new ItemFactory();

    private ItemFactory() {
    }

    public void recordPage(String page, String source) {
        EventTracker.trackEvent(page + "_show", source);
    }
}
