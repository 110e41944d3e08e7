package app.cutout.photo.editor.edit.panel.defocus;

import app.camera.effects.BlurParams;
import app.core.state.ViewState;
import app.display.hdr.device.cutout.menu.IllegalStateFailure;
import app.ui.contract.ReaderPresenter;
import app.ui.page.model.PageState;
import camera.focus.EdgeState;
import valrirel.StickerEditView3;

/**
 * The cutout canvas behind the defocus panel: the chosen blur type, strength (first bar) and
 * radius (second bar) are blurred into the menu's page (its background for 21101, else the handled
 * layer) through the blur tool's IllegalStateFailure.updateParams. Cancel puts back the blur the
 * panel opened with; confirm keeps the new one.
 */
public class CanvasBlur implements ReaderPresenter {
    public final StickerEditView3 canvas;
    /** The menu's page the panel works on. */
    public final PageState state;
    public BlurParams params;
    public BlurParams opened;

    public CanvasBlur(StickerEditView3 canvas, PageState state) {
        this.canvas = canvas;
        this.state = state;
    }

    /** The element the blur goes to: the background's, or the handled layer's. */
    public EdgeState element() {
        if (state.id == 21101) {
            return canvas.getBackgroundLayerElement();
        }
        return canvas.getHandingLayer() != null ? canvas.getHandingLayer().getEdgeState() : null;
    }

    @Override
    public void onShow() {
        EdgeState element = element();
        opened = element != null && element.params != null ? element.params.copy() : new BlurParams();
        params = opened.copy();
        // The blur mode shows the blur mask (its circle or band places those blur types).
        if (canvas.getBackgroundBitmap() != null) {
            canvas.setEditMode(3);
        }
        canvas.setOnMoveListener(this::apply);
    }

    public void apply() {
        IllegalStateFailure.updateParams(canvas, state, params);
    }

    @Override
    public void setPageIndex(int type) {
        params.type = type;
        canvas.setBlurMaskState(type, true);
        apply();
    }

    @Override
    public void scrollToPage(int value) {
        params.size = value;
        apply();
    }

    @Override
    public void setOffset(int radius) {
        params.radius = radius;
        apply();
    }

    @Override
    public BlurParams getBlurParams() {
        return params;
    }

    @Override
    public PageState getPageState() {
        return state;
    }

    @Override
    public void onConfirm() {
        canvas.setOnMoveListener(null);
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void close() {
        params = opened;
        apply();
        onConfirm();
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onSeekEnd() {
    }

    @Override
    public void retry() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public ViewState getState() {
        return ViewState.CONTENT;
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
