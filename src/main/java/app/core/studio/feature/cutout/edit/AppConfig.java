package app.core.studio.feature.cutout.edit;

import android.app.Activity;
import android.view.View;

import app.core.studio.feature.cutout.listener.PageModel;
import app.core.studio.feature.cutout.model.AdjustProgress;
import app.core.studio.feature.cutout.model.ForwardButton;
import app.core.studio.feature.cutout.model.LayerTabs;
import app.core.studio.feature.cutout.model.MenuBar;
import app.core.studio.feature.cutout.model.MenuHelper;
import app.core.studio.feature.cutout.model.PageStateHolder;
import app.core.studio.feature.cutout.model.ToolBarModel;
import app.display.hdr.device.analytics.EventTracker;
import app.drawing.layers.Layer;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;
import valrirel.StickerEditView3;

/**
 * The cutout edit page's base: the host, the menu bar with its forward button, the canvas, the
 * layer tabs and adjust values, and what the page's tool bar and menu bar listeners reach.
 */
public abstract class AppConfig<H> {
    public H holder;
    public ForwardButton forwardButton;
    public MenuBar menuBar;
    public final MenuHelper menuHelper = new MenuHelper();
    public StickerEditView3 stickerEditView;
    public PageState currentAction = new PageState(0);
    public final LayerTabs layerTabs = new LayerTabs();
    public final AdjustProgress progress = new AdjustProgress();
    /** Told of each layer tab the menu bar selects. */
    public PageModel pageListener;
    public PageContract boundPage;
    public boolean adjusting;
    public boolean saveDialogShown;
    /** The add menu shown (1 image, 2 sticker), 0 for none. */
    public int menuShown;
    public boolean menuFromSticker;

    public void refreshStickers() {
        if (stickerEditView != null) {
            stickerEditView.refreshStickers();
        }
    }

    public static PageState getCurrentAction(CutoutEditPage page) {
        return page.currentAction;
    }

    public static StickerEditView3 getStickerEditView(CutoutEditPage page) {
        return page.stickerEditView;
    }

    public static LayerTabs getCurrentSticker(CutoutEditPage page) {
        return page.layerTabs;
    }

    public static AdjustProgress getProgress(CutoutEditPage page) {
        return page.progress;
    }

    public static Activity getActivity(CutoutEditPage page) {
        return page.activity;
    }

    public static ToolBarModel getToolBarConfig(CutoutEditPage page) {
        return page.toolBar;
    }

    public static PageStateHolder getEditState(CutoutEditPage page) {
        return page.pageState;
    }

    public static PageModel getPageModel(CutoutEditPage page) {
        return page.pageListener;
    }

    /** The tool bar's click opens its page in the page container. */
    public static void bindPage(CutoutEditPage page, PageContract v) {
        page.boundPage = v;
    }

    public static void setAdjusting(CutoutEditPage page, boolean adjusting) {
        page.adjusting = adjusting;
    }

    public static void setRestoring(CutoutEditPage page, boolean restoring) {
        page.restoring = restoring;
    }

    /** The tool's page closes: the bound page goes and the canvas shows again. */
    public static void finishPage(CutoutEditPage page) {
        page.boundPage = null;
        page.refreshStickers();
    }

    public static void showSaveDialog(CutoutEditPage page) {
        page.saveDialogShown = true;
    }

    public static void refreshPreview(CutoutEditPage page) {
        page.refreshStickers();
    }

    public static void setLoading(CutoutEditPage page, boolean loading) {
        page.loading = loading;
        if (loading) {
            page.progressOverlay.show(false);
        } else {
            page.progressOverlay.hide();
        }
    }

    /** The menu bar gives way to the cutout editor. */
    public static void hideMenu(CutoutEditPage page) {
        page.menuBar.getView(android.view.LayoutInflater.from(page.activity)).setVisibility(View.GONE);
    }

    /** The menu bar gives way to the text editor. */
    public static void hideTextMenu(CutoutEditPage page) {
        hideMenu(page);
    }

    public static void showImageMenu(CutoutEditPage page) {
        page.menuShown = 1;
    }

    public static void showStickerMenu(CutoutEditPage page, boolean fromSticker, int kind) {
        page.menuShown = kind + 1;
        page.menuFromSticker = fromSticker;
    }

    /** The handled layer's tab name; "background" with no layer handled. */
    public static String getTabName(CutoutEditPage page, Layer layer) {
        return layer == null ? "background" : "forground";
    }

    public static String getCurrentTab(CutoutEditPage page, Layer layer) {
        return getTabName(page, layer);
    }

    public static String getAdjustTabName(CutoutEditPage page, Layer layer) {
        return getTabName(page, layer);
    }

    public static String getTabNameOf(CutoutEditPage page, Layer layer) {
        return getTabName(page, layer);
    }

    // ---- analytics: event, tab, function and item (and the result for cancel/apply)

    public static void trackTab(CutoutEditPage page, String event, String tab, String function, String item) {
        EventTracker.track(event, tab, function, item);
    }

    public static void trackTabOpen(CutoutEditPage page, String event, String tab, String function, String item) {
        EventTracker.track(event, tab, function, item);
    }

    public static void trackTabCancel(CutoutEditPage page, String event, String tab, String function, String item,
                                      String result) {
        EventTracker.track(event, tab, function, item, result);
    }

    public static void trackTabApply(CutoutEditPage page, String event, String tab, String function, String item,
                                     String result) {
        EventTracker.track(event, tab, function, item, result);
    }

    public static void openCutoutMenu(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openImageMenu(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openStickerMenu(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openStatusMenu(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openTextMenu(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openAll(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openBackground(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }

    public static void openForeground(CutoutEditPage page, String event, String action, String item, String extra) {
        EventTracker.track(event, action, item, extra);
    }
}
