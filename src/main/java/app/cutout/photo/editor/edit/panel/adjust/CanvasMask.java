package app.cutout.photo.editor.edit.panel.adjust;

import java.io.File;

import app.cutout.menu.NavigationHistory;
import app.cutout.sticker.editor.menu.mask.ActivityRef;
import app.cutout.sticker.editor.menu.mask.ClickThrottle;
import app.cutout.sticker.editor.menu.mask.LayerOperationListener;
import app.cutout.sticker.editor.menu.mask.StickerPanel;
import app.drawing.layers.Layer;
import app.feature.main.page.ui.widget.dimen.DimenUtils;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import app.ui.contract.SettingsView;
import app.ui.page.model.PageState;
import valrirel.StickerEditView3;
import valrirel.StickerUpdater;

/**
 * The cutout canvas behind the mask panel: the canvas goes to its mask mode (edit mode 5, as the
 * cutout background page sets it for 22024), and a chosen mask material's picture masks the menu's
 * page through the mask tool (LayerOperationListener: the background's mask for 21101, else the
 * handled cut's). Apply records the step; cancel puts back the mask the panel opened with.
 */
public class CanvasMask implements SettingsView {
    public final StickerEditView3 canvas;
    /** The menu's page the panel works on. */
    public final PageState state;
    public final NavigationHistory history;
    public final StickerPanel maskPanel = new StickerPanel();
    public final ClickThrottle maskPages = new ClickThrottle();
    public final LayerOperationListener tool = new LayerOperationListener();
    /** The id of the material chosen last. */
    public String spiralId;

    public CanvasMask(StickerEditView3 canvas, PageState state, NavigationHistory history) {
        this.canvas = canvas;
        this.state = state;
        this.history = history;
        tool.bind(canvas, maskPanel, maskPages);
    }

    @Override
    public void onShow() {
        canvas.setEditMode(5);
        tool.setContext(state);
    }

    /** The material's picture: where its download went, or its file in its folder. */
    @Override
    public void select(Object model, Object extra) {
        IllegalStateFailure material = (IllegalStateFailure) model;
        spiralId = material.id;
        String path = material.path;
        if (path == null || path.isEmpty()) {
            String name = new File(material.fileUrl == null ? "" : material.fileUrl).getName();
            path = new File(StickerUpdater.getPath(material.directory), name.isEmpty() ? material.id : name).getPath();
        }
        tool.applyRenderer(null, path);
        // The background's mask is found again through its page (21102) the next time.
        Layer mask = canvas.getStickerView().getBackgroundLayerMask();
        if (maskPages.findPage(mask) != null) {
            maskPanel.maskState = maskPages.findPage(mask).getState();
        }
        canvas.getStickerView().refresh();
    }

    @Override
    public String getSpiralId() {
        return spiralId;
    }

    /** The materials show whenever the panel does. */
    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void apply() {
        tool.commitHandling(new ActivityRef(history));
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void close() {
        tool.applyPendingEdit();
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void dismiss() {
        close();
    }

    @Override
    public void applySettings(DimenUtils dimenUtils) {
    }

    @Override
    public void setTitle(PageState state, String s) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public void setValue(int position) {
    }

    @Override
    public void animateOut() {
    }

    @Override
    public int status() {
        return 0;
    }

    @Override
    public void onHide() {
    }
}
