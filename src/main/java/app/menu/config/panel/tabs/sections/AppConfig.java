/*
 * Builds a shelf of four pages with ids 71001 to 71004, each bound to its own PageState with a
 * title, and supplies the sub-page states for page 71002 on request. The dimenUtils and
 * imageLoader fields are only assigned in populate, so their getters return null until it has run.
 * A map keyed by integer id caches PageItem objects: putItem fills it, getPageItem reads it by a
 * state's id, and reset empties it.
 */
package app.menu.config.panel.tabs.sections;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.page.model.PageState;
import app.cutout.menu.NavigationHistory;
import app.menu.config.panel.base.nav.AdContent;
import app.menu.config.panel.tabs.tools.Layer;
import app.calrilia.template.editor.StripPanel;
import app.menu.config.panel.tabs.page.DimenUtils;
import app.ui.sections.PageItem;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.item.ItemView;
import app.sticker.ui.panel.StickerPanelFragment;
import app.menu.config.panel.tabs.config.ImageLoader2;

public class AppConfig extends AdContent {
    public DimenUtils dimenUtils;
    public ImageLoader2 imageLoader;

    public NavigationHistory history = new NavigationHistory();
    public Map<Integer, PageItem> pageItems = new HashMap<>();

    public void reset() {
        pageItems.clear();
    }
    /**
     * Each page gets a new PageState with its own id before it is bound and added, so shelf
     * receives pages 71001, 71002, 71003 and 71004 in that order. Calling this again replaces the
     * dimenUtils, imageLoader and layer fields with new objects and passes four more pages to
     * shelf.
     */
    public void populate(StripPanel shelf) {
        PageState dimenUtilsBar = new PageState(71001);
        dimenUtilsBar.titleRes = R.string.vb;
        dimenUtils = new DimenUtils(1);
        dimenUtils.bind(dimenUtilsBar);
        shelf.add(dimenUtils);
        
        PageState imageLoaderBar = new PageState(71002);
        imageLoaderBar.titleRes = R.string.an;
        imageLoader = new ImageLoader2(this);
        imageLoader.bind(imageLoaderBar);
        shelf.add(imageLoader);

        PageState stickerPanelBar = new PageState(71003);
        stickerPanelBar.titleRes = R.string.amo;
        StickerPanelFragment stickerPanel = new StickerPanelFragment();
        stickerPanel.bind(stickerPanelBar);
        shelf.add(stickerPanel);

        PageState layerBar = new PageState(71004);
        layerBar.titleRes = R.string.auq;
        // "layer" is inherited from AdContent
        layer = new Layer();
        layer.bind(layerBar);
        shelf.add(layer);
    }

    public DimenUtils getDimenUtils() {
        return this.dimenUtils;
    }

    public PageItem getPageItem(PageState pageState) {
        // HashMap.get yields null when no item was stored under pageState.id, including after
        // reset, and pageState itself must be non-null.
        return this.pageItems.get(pageState.id);
    }

    public NavigationHistory getHistory() {
        return this.history;
    }

    public PageContract createView(PageState pageItem) {
        // A new ItemView is built on every call, and nothing is stored in pageItems here.
        ItemView itemView = new ItemView(pageItem);
        return itemView;
    }

    @Override
    public List<PageState> getStates(int i) {
        List<PageState> list = new ArrayList<>();
        // Only tab 71002 has sub-items
        if (i != 71002) {
            // Every other id gets null rather than an empty list, so callers must check for null
            // before iterating.
            return null;
        }
        PageState comparePhotos = new PageState(72001);
        comparePhotos.titleRes = R.string.d6;
        comparePhotos.iconRes = R.drawable.ar0;
        comparePhotos.selectedIconRes = R.drawable.ar1;
        list.add(comparePhotos);

        PageState layouts = new PageState(72002);
        layouts.titleRes = R.string.ou;
        layouts.iconRes = R.drawable.ar2;
        layouts.selectedIconRes = R.drawable.ar3;
        list.add(layouts);

        PageState background = new PageState(72003);
        background.titleRes = R.string.aid;
        background.iconRes = R.drawable.ar8;
        background.selectedIconRes = R.drawable.ar9;
        list.add(background);
        PageState adjust = new PageState(72004);
        adjust.titleRes = R.string.akq;
        adjust.iconRes = R.drawable.arb;
        adjust.selectedIconRes = R.drawable.arc;
        list.add(adjust);
        PageState frames = new PageState(72006);
        frames.titleRes = R.string.zt;
        frames.iconRes = R.drawable.ar6;
        frames.selectedIconRes = R.drawable.ar7;
        list.add(frames);
        PageState image = new PageState(72007);
        image.titleRes = R.string.zb;
        image.iconRes = R.drawable.ar4;
        image.selectedIconRes = R.drawable.ar5;
        list.add(image);
        PageState tryState = new PageState(72008);
        tryState.titleRes = R.string.akh;
        tryState.iconRes = R.drawable.ar_;
        tryState.selectedIconRes = R.drawable.ara;
        list.add(tryState);
        // The list keeps insertion order, not id order: for 71002 it holds eight states, 72001,
        // 72002, 72003, 72004, 72006, 72007, 72008, and then 72005 last.
        PageState pro = new PageState(72005);
        pro.titleRes = R.string.aoa;
        pro.iconRes = R.drawable.ard;
        pro.selectedIconRes = R.drawable.are;
        list.add(pro);
        return list;
    }
    public ImageLoader2 getImageLoader() {
        return this.imageLoader;
    }

    public void putItem(int i, PageItem pageItem) {
        // HashMap.put replaces any item already stored under the same id, so the last call for an
        // id wins.
        this.pageItems.put(i, pageItem);
    }
}
