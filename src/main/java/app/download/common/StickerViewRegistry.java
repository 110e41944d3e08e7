package app.download.common;

import java.util.ArrayList;
import java.util.List;

import app.studio.core.feature.cutout.menu.StickerView;

/** The sticker canvases of the editors that are open, in the order they were opened. */
public final class StickerViewRegistry {

    private static final List<StickerView> views = new ArrayList<>();

    private StickerViewRegistry() {
    }

    public static synchronized void register(StickerView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public static synchronized void unregister(StickerView view) {
        views.remove(view);
    }
}
