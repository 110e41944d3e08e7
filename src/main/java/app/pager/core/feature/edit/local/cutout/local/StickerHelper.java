package app.pager.core.feature.edit.local.cutout.local;

/** Enters a page of the cutout pager: entering shows it, so it loads on its first entry. */
public final class StickerHelper {
    private StickerHelper() {
    }

    public static void onEnter(AdEventObserver page) {
        page.onVisible();
    }
}
