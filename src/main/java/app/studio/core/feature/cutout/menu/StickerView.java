package app.studio.core.feature.cutout.menu;

import android.graphics.Bitmap;

import app.studio.core.feature.cutout.edit.LayerPage;
import app.studio.core.feature.cutout.edit.WatermarkPage;
import app.ui.lifecycle.BasePage;

/**
 * The cutout page's layer menu: its "all layers" entry, a page for each layer opened from it, and
 * the watermark card. The editor registers it while open, and recycles the bitmap destroyView hands back.
 * Its menu entries and their pages are the editor menu's.
 */
public class StickerView extends app.cutout.photo.editor.edit.menu.StickerView {
    /** The id of the "all layers" entry. */
    public static final int ALL_ID = 0;

    /** True when the cutout screen was opened from an edit page. */
    public boolean fromEditPage;
    public WatermarkPage layerCard = new WatermarkPage();
    public boolean attached = true;
    public Bitmap bitmap;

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

    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void detach() {
        attached = false;
    }

    /** Hands back the canvas bitmap and forgets it. */
    public Bitmap destroyView() {
        Bitmap result = getBitmap();
        bitmap = null;
        return result;
    }
}
