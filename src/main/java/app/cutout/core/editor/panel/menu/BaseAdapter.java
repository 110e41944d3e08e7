/*
 * Keeps pages keyed by PageState and, on each getPages call, rebuilds one shared list of pages.
 * The list starts with the page for the current state. When the sticker-helper flag is set, it
 * then adds the previous page and, if the container has a background layer mask, a background
 * page. It ends with one page per eligible layer, each found through throttle.findPage. Background
 * and mask pages copy offset and drag state from the page they follow.
 */
package app.cutout.core.editor.panel.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cutout.core.editor.panel.edit.config.AppConfig;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

public class BaseAdapter {

    public AppConfig config;
    public StickerView stickerView;
    public StickerLayerController throttle;

    /**
     * Keyed by each page's own state, so putPage replaces any page already stored under that
     * state.
     */
    public Map<PageState, PageContract> pageMap = new HashMap<>();
    /**
     * Reused across getPages calls: created on first use and cleared each time, so a list returned
     * earlier changes on the next call.
     */
    public List<PageContract> dirtyPages;

    public BaseAdapter(AppConfig appConfig, StickerView stickerView, StickerLayerController throttle) {
        this.config = appConfig;
        this.stickerView = stickerView;
        this.throttle = throttle;
    }

    public int getCount() {
        return 0;
    }

    public PageContract getPage(PageState state) {
        return pageMap.get(state);
    }

    /**
     * Pages that are null, or whose state is null, are not stored.
     */
    public void putPage(PageContract page) {
        if (page != null && page.getState() != null) {
            pageMap.put(page.getState(), page);
        }
    }

    public List<PageContract> getPages() {
        boolean stickerHelper = config.isStickerHelper();
        app.brush.StickerView container = config.getEditor().getStickerLayout().getStickerView();
        if (dirtyPages == null) {
            dirtyPages = new ArrayList<>();
        }
        dirtyPages.clear();

        PageState currentState = stickerView.getCurrentState();
        PageContract mainPage = pageMap.get(currentState);

        // Added without a null check, so index 0 holds null when no page is mapped to the current
        // state.
        dirtyPages.add(mainPage);

        if (stickerHelper) {
            PageState previousState = stickerView.getPreviousState();
            PageContract previousPage = pageMap.get(previousState);

            dirtyPages.add(previousPage);

            if (container.getBackgroundLayerMask() != null) {
                PageState backgroundState = stickerView.getBackgroundState();
                PageContract backgroundPage = pageMap.get(backgroundState);
                if (backgroundPage != null) {

                    // The background page takes the previous page's offset and drag state so both
                    // move together; this happens only when it is a BasePage.
                    if (backgroundPage instanceof BasePage && previousPage != null && previousPage.getState() != null) {
                        BasePage basePage = (BasePage) backgroundPage;
                        basePage.setOffset(previousPage.getState().offset);
                        basePage.setDragState(previousPage.getState().dragState);
                    }

                    dirtyPages.add(backgroundPage);
                }
            }
        }

        List<Layer> layers = container.getLayersList();
        if (layers != null) {
            PageContract layerPage = null;
            BasePage followerPage = null;
            for (Layer layer : layers) {
                // layers of type 6 get no page
                if (layer == null || layer.getEdgeState() == null || layer.getEdgeState().type == 6) {
                    continue;
                }
                if (layer instanceof LayerGroup) {
                    LayerGroup group = (LayerGroup) layer;
                    // Hidden groups are skipped unless StickerView.isEditing() reports editing.
                    if (group.hidden && !StickerView.isEditing()) {
                        continue;
                    }
                    layerPage = throttle.findPage(layer);
                    if (layerPage != null) {
                        dirtyPages.add(layerPage);
                    }

                    // A group's mask page is placed right after the group's own page. When no
                    // group page was found, the mask page is still added but copies nothing.
                    MaskLayer maskLayer = group.maskLayer;
                    if (maskLayer != null) {
                        followerPage = throttle.findPage(maskLayer);
                        if (followerPage != null) {

                            if (layerPage != null && layerPage.getState() != null) {
                                followerPage.setOffset(layerPage.getState().offset);
                                followerPage.setDragState(layerPage.getState().dragState);
                            }

                            dirtyPages.add(followerPage);
                        }
                    }

                } else {
                    // Plain layers add only their own page, with no follower.
                    BasePage page = throttle.findPage(layer);
                    if (page != null) {
                        dirtyPages.add(page);
                    }
                }
            }
        }

        // Example: with the helper flag on, a background mask set, and layers [masked group, plain
        // layer], the order is current, previous, background, group, mask, plain.
        return dirtyPages;
    }
}
