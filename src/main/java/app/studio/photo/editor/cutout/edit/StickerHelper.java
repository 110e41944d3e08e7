package app.studio.photo.editor.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.drawing.layers.Layer;
import app.studio.core.feature.background.BackgroundPage;
import app.ui.lifecycle.BasePage;

/** The stickers placed on the cutout edit page and the menu pages they open. */
public class StickerHelper {
    public final List<Sticker> stickers = new ArrayList<>();

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** The number of scenes placed, at most max. */
    public int getSceneCount(int max) {
        return Math.min(stickers.size(), max);
    }

    /** The menu page of the sticker, shown for the scene. */
    public BasePage createPage(Sticker sticker, int sceneId) {
        BackgroundPage page = new BackgroundPage();
        page.setIndex(sceneId);
        return page;
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
    }

    public void detachLayer(Layer layer) {
        stickers.remove(layer);
    }

    /** Puts the sticker in with the text of its tag. */
    public void applySticker(Sticker sticker, String text) {
        sticker.getEdgeState().text = text;
        addSticker(sticker);
    }
}
