package app.cutout.core.feature.page.model;

/** The model of the cutout page. */
public class PageModel {
    /** The project the page shows. */
    public app.vip.base.pay.launcher.IllegalStateFailure config;

    public app.vip.base.pay.launcher.IllegalStateFailure getConfig() {
        return config;
    }

    /** The state, layers, view and preview the filter tool works on. */
    public app.ui.page.model.PageState state;
    public app.cutout.menu.StickerLayerController stickerHelper;
    public android.view.View view;
    public app.cutout.edit.CutoutBackgroundPage.PreviewContainer preview;
    public app.edit.layer.FilterItem applied;

    public void load(app.ui.page.model.PageState state, app.cutout.menu.StickerLayerController stickerHelper,
                     android.view.View view, app.cutout.edit.CutoutBackgroundPage.PreviewContainer preview) {
        this.state = state;
        this.stickerHelper = stickerHelper;
        this.view = view;
        this.preview = preview;
    }

    public void clear() {
        applied = null;
    }

    /** Applies the filter item to the layer handled now (the background's element when none is), then runs done. */
    public void applyFilter(app.vip.base.pay.launcher.IllegalStateFailure project, String key,
                            app.edit.layer.FilterItem item, int type, Runnable done) {
        applied = item;
        if (stickerHelper != null) {
            app.drawing.layers.Layer layer = stickerHelper.getHandingLayer();
            camera.focus.EdgeState edge = layer != null ? layer.getEdgeState() : stickerHelper.getBackgroundLayerElement();
            edge.filterItem = item;
            edge.filter = item;
        }
        if (done != null) {
            done.run();
        }
    }
}
