/*
 * Page contract for an editor's canvas layers: set, add, remove and list layers, plus undo,
 * selection clearing, flush, reset and prepare, with access to edge state and a sticker
 * controller.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import camera.focus.EdgeState;
import app.ui.core.editor.layer.canvas.CanvasLayer;
import app.cutout.menu.StickerLayerController;
import java.util.List;

public interface ActivityRef extends Page {

    void onShow();

    EdgeState getEdgeState();

    void setLayer(CanvasLayer layer);

    List<CanvasLayer> getLayers();

    void reset();

    void prepare();

    @Override
    void onHide();

    void flush();

    void addLayer(CanvasLayer layerViewFragment);

    void clearSelection();

    void undo();

    StickerLayerController getStickerController();

    void removeLayer(CanvasLayer layerViewFragment);
}
