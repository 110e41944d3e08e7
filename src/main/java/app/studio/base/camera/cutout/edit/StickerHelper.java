package app.studio.base.camera.cutout.edit;

import app.studio.core.feature.background.BackgroundPage;
import app.ui.lifecycle.BasePage;

/** The menu pages of the cutout edit page's layers. */
public final class StickerHelper {
    /** Element type of the background layer. */
    public static final int TYPE_BACKGROUND = 3;

    private StickerHelper() {
    }

    /** The menu page index a layer of the type opens; -1 when the type has no page. */
    public static int indexFor(int type) {
        return type == TYPE_BACKGROUND ? 0 : -1;
    }

    /** The menu page of the sticker at the index, or null when its type has none. */
    public static BasePage createFragment(Sticker sticker, int index) {
        if (index < 0 || sticker.getEdgeState().type != TYPE_BACKGROUND) {
            return null;
        }
        BackgroundPage page = new BackgroundPage();
        page.setIndex(index);
        return page;
    }
}
