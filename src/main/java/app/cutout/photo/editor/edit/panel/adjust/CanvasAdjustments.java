package app.cutout.photo.editor.edit.panel.adjust;

import app.editor.adjust.ImageAdjustments;
import app.editor.core.feature.adjust.base.EventTracker;
import app.ui.page.model.PageState;
import valrirel.StickerEditView3;

/**
 * The cutout canvas behind the adjust and hue panels: a moved slider's adjustments go to what the
 * canvas handles (StickerEditView3.setEditRendererBean), so they are drawn and saved with it. Cancel
 * puts back the adjustments the panel opened with; confirm keeps the new ones.
 */
public class CanvasAdjustments implements EventTracker {
    public final StickerEditView3 canvas;
    /** The adjustments the sliders change, and a copy of the canvas's when the panel opened. */
    public ImageAdjustments adjustments;
    public ImageAdjustments opened;

    public CanvasAdjustments(StickerEditView3 canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onItemSelected(PageState item) {
    }

    @Override
    public void close() {
        adjustments = null;
        opened = null;
    }

    @Override
    public ImageAdjustments getEditRendererBean() {
        if (adjustments == null) {
            opened = canvas.getEditRendererBean().copy();
            adjustments = opened.copy();
        }
        return adjustments;
    }

    @Override
    public void onCancel() {
        if (opened != null) {
            onAdjustChanged(opened);
        }
        close();
    }

    @Override
    public void onSliderStart() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onAdjustChanged(ImageAdjustments changed) {
        canvas.setEditRendererBean(changed);
        canvas.redrawStickers();
    }
}
