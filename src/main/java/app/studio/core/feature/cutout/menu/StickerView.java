package app.studio.core.feature.cutout.menu;

import app.studio.core.feature.cutout.edit.LayerPage;
import app.studio.core.feature.cutout.edit.WatermarkPage;
import app.ui.lifecycle.BasePage;

/**
 * The cutout page's layer menu: its "all layers" entry, a page for each layer opened from it, and
 * the watermark card.
 */
public class StickerView {
    /** The id of the "all layers" entry. */
    public static final int ALL_ID = 0;

    /** True when the cutout screen was opened from an edit page. */
    public boolean fromEditPage;
    public WatermarkPage layerCard = new WatermarkPage();

    public void setMode(boolean fromEditPage) {
        this.fromEditPage = fromEditPage;
    }

    public int getId() {
        return ALL_ID;
    }

    public BasePage createPage() {
        return new LayerPage();
    }

    public WatermarkPage getLayerCard() {
        return layerCard;
    }
}
