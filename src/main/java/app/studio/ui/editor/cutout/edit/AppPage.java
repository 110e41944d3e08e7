package app.studio.ui.editor.cutout.edit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cutout.dialog.CropArea;
import app.drawing.layers.LayerGroup;
import app.studio.ui.editor.cutout.menu.MenuPanel;
import app.studio.ui.editor.cutout.menu.StylePanel;
import app.studio.ui.editor.template.Tile;
import app.ui.lifecycle.BasePage;
import app.ui.page.api.Page;

/**
 * The page base of the cutout editor: its stickers, the menu pages it shows, the template it
 * applies, and the sticker that is selected.
 */
public abstract class AppPage<P> {
    public final StickerHelper stickerHelper = new StickerHelper();
    /** Keeps the stickers' entries in order (the same helper). */
    public final StickerHelper tracker = stickerHelper;
    public MenuPanel menuPanel;
    public MenuPanel layerMenu;
    public StylePanel styleFragment;
    public Object shownPage;
    public LayerGroup faceFusionResultLive;
    public LayerGroup currentSticker;
    public LayerGroup selectedSticker;
    public Tile currentTile;
    public String layerId;
    public final Map<String, Page> pageCache = new HashMap<>();
    public BasePage pageDispatcher;
    public IllegalStateFailure template;
    public int templateType;
    public CropArea area;
    public List<Sticker> replaceImages;
    public int layerListVersion;

    public void showFragment(Object page) {
        shownPage = page;
    }

    public void updateLayerId(String id) {
        layerId = id;
    }

    public void fillFromFailure(IllegalStateFailure template) {
        this.template = template;
    }

    public void collectTemplate(int type, CropArea area) {
        templateType = type;
        this.area = area;
    }

    /** The template's stickers replace those of the area; kept for the layers shown next. */
    public void applyLayers(IllegalStateFailure template, CropArea area, List<Sticker> replaceImages) {
        this.template = template;
        this.area = area;
        this.replaceImages = replaceImages;
    }

    public void clearSelection() {
        selectedSticker = null;
    }

    public void attachArea(CropArea area) {
        this.area = area;
    }

    public void setCurrentSticker(LayerGroup sticker) {
        currentSticker = sticker;
        selectedSticker = sticker;
    }

    public void updateLayers() {
        stickerHelper.refresh();
    }

    public void refreshLayerList() {
        layerListVersion++;
    }

    public LayerGroup getSelectedSticker() {
        return selectedSticker;
    }
}
