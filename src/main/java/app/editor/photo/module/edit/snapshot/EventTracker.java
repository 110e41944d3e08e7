/*
 * Snapshots the editing state of a single layer or a layer group: layer id, transform matrix, edge
 * state and page state, plus mask offsets for mask layers. A group snapshot nests a snapshot of
 * its mask layer, taken with the state of the page the controller finds for that mask. copy()
 * makes new matrices and copies edge state and any nested snapshot, but shares the page state
 * reference.
 */
package app.editor.photo.module.edit.snapshot;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.ui.lifecycle.BasePage;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import app.drawing.layers.Layer;
import camera.focus.EdgeState;
import app.ui.page.model.PageState;

public class EventTracker {

    public Matrix matrix;

    /**
     * Nested snapshot of a group's mask layer; stays null for single layers, or when the group has
     * no mask or no page is found for it.
     */
    public EventTracker attemptCount;

    public int layerId;

    public int maskX;
    public int maskY;

    public EdgeState edgeState;
    public PageState pageState;

    public static EventTracker fromLayer(Layer layer, PageState EditRendererBean) {
        if(layer == null) return null;
        EventTracker MaskParams = new EventTracker();
        MaskParams.layerId = layer.getLayerId();
        // Only mask layers record offsets; for other layers maskX and maskY stay 0.
        if(layer instanceof MaskLayer) {
            MaskParams.maskX = ((MaskLayer) layer).getMaskX();
            MaskParams.maskY = layer.getMaskY();
        }
        MaskParams.pageState = EditRendererBean;
        // A new Matrix is built from the layer's matrix, so later transforms of the layer do not
        // change the snapshot.
        MaskParams.matrix = new Matrix(layer.getMatrix());
        if(layer.getEdgeState() != null) {
            MaskParams.edgeState = layer.getEdgeState().copy();
        }
        return MaskParams;
    }

    public static EventTracker fromLayerGroup(LayerGroup layerGroup, PageState EditRendererBean, StickerLayerController controller) {
        if(layerGroup == null) return null;
        EventTracker MaskParams = new EventTracker();
        MaskParams.layerId = layerGroup.getLayerId();
        // When a mask exists, controller must be non-null.
        MaskLayer maskLayer = layerGroup.getMaskLayer();
        if(maskLayer != null) {
            BasePage StickerBean = controller.findPage(maskLayer);
            if(StickerBean != null) {
                // The nested snapshot takes the mask page's own state, not the group's
                // EditRendererBean.
                MaskParams.attemptCount = EventTracker.fromLayer(maskLayer, StickerBean.getState());
            }
        }
        MaskParams.pageState = EditRendererBean;
        MaskParams.maskY = 0;
        MaskParams.matrix = new Matrix(layerGroup.getMatrix());
        if(layerGroup.getEdgeState() != null) {
            MaskParams.edgeState = layerGroup.getEdgeState().copy();
        }
        return MaskParams;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Needs a non-null edgeState, which both factories leave unset when the source has none.
     */
    public Bitmap getBitmap(){
        return edgeState.getBitmap();
    }

    public EventTracker copy() {
        EventTracker MaskParams = new EventTracker();
        MaskParams.matrix = new Matrix(matrix);
        MaskParams.pageState = this.pageState;
        // Like getBitmap, this needs edgeState to be set.
        MaskParams.edgeState = this.edgeState.copy();
        MaskParams.maskY = this.maskY;
        MaskParams.layerId = this.layerId;
        MaskParams.maskX = this.maskX;
        if(this.attemptCount != null) {
            // Copies the nested snapshot recursively so the two trees share no nested node.
            MaskParams.attemptCount = this.attemptCount.copy();
        }
        return MaskParams;
    }

    public Bitmap getMaskBitmap() {
        return this.edgeState.getMaskBitmap();
    }
}
