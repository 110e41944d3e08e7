/*
 * Replays one edit on the sticker canvas in either direction. apply and applyDeferred take the
 * same arguments and differ only in which flag value adds and which removes. Adding picks one of
 * three add paths by page kind; each puts a layer into the edit view and registers it with the
 * throttle, and the history is then told about the params. Removing takes the page's layer and
 * page entry back out. init must run before anything else, since the other methods read the fields
 * it sets.
 */
package app.cutout.editor.sticker.edit.menu;

import android.graphics.Bitmap;

import java.util.Map;

import valrirel.StickerEditView3;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.cutout.editor.sticker.edit.snapshot.MaskParams;
import app.cutout.editor.sticker.edit.strip.adapter.ConstructorMarker;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import app.drawing.layers.Layer;
import app.brush.StickerContainer;
import app.cutout.editor.sticker.data.model.mask.state.StickerStyle;

/**
 * Applies edits on the canvas (add/remove/restore layers).
 */
public class AdLoader {
    public StickerEditView3 editView;
    public NavigationHistory history;
    public ClickThrottle throttle;

    /**
     * Stores the three collaborators and does no other work, so calling it again simply swaps
     * them.
     */
    public void init(StickerEditView3 editView, ClickThrottle throttle, NavigationHistory history) {
        this.editView = editView;
        this.history = history;
        this.throttle = throttle;
    }

    /**
     * Applies edits on the canvas: adds layers when the flag is set, removes them otherwise.
     */
    public void applyDeferred(MaskParams stickerEditParams,
                              boolean isOriginalVersion,
                              ConstructorMarker layerRestore,
                              Map<String, StickerStyle> originStickers) {
        // A null params is ignored in both directions. Further down, a null result bitmap stops an
        // add before anything is changed.
        if (stickerEditParams == null) return;
        PageState page = stickerEditParams.editView;
        if (isOriginalVersion) {
            Bitmap resultBitmap = stickerEditParams.getBitmap();
            if (resultBitmap == null) return;

            // kinds 21500 and 21102 take their own paths, any other kind becomes a regular layer
            switch (page.id) {
                case 21500:
                    addStickerFromBitmap(stickerEditParams, resultBitmap);
                    break;
                case 21102:
                    addStickerFromMap(stickerEditParams, originStickers);
                    break;
                default:
                    addStickerLayer(stickerEditParams, resultBitmap, true);
                    return;
            }
            // This runs after the 21500 and 21102 add paths; addStickerLayer records its own
            // params. Nothing is recorded when the result bitmap is null.
            history.unseen(stickerEditParams);
        } else {
            // Kind 21500 is not removed layer by layer. Its layer cleared the sticker container
            // when it was added, so reversing it only hides the layout.
            if (page.id != 21500) {
                removeState(layerRestore, page);
            } else {
                editView.hideLayout();
            }
        }
    }

    /**
     * Adds a new layer group, or decodes a mask layer into the existing group the params refer to.
     */
    public void addStickerLayer(MaskParams params,
                                Bitmap displayBitmap,
                                boolean refresh) {
        PageState page = params.editView;
        // A layerId of 0 means a new group is created. Any other id picks an existing group to
        // receive a mask.
        if (params.layerId == 0) {
            LayerGroup layer = new LayerGroup(params.sticker, displayBitmap);
            throttle.addLayer(layer, params);
            editView.getStickerView().addLayer(layer, refresh);
            throttle.addState(layer, page.id);

            editView.addLayer(layer);
            // Chained params are added one after another, each without a display bitmap. Every
            // step of the chain does its own refresh and history call.
            if (params.next != null) {
                addStickerLayer(params.next, null, refresh);
            }
        } else {
            Layer oldLayer = throttle.findLayerById(params.layerId);
            // When the id finds nothing, or finds a layer that is not a group, no layer is added.
            // The refresh and history call below still run.
            if (oldLayer instanceof LayerGroup) {
                MaskLayer stroke = ((LayerGroup) oldLayer)
                        .setMaskBitmap(params.sticker());
                throttle.addLayer(stroke, params);
                throttle.addState(stroke, page.id);
                editView.addLayer(stroke);
            }
        }
        editView.refreshStickers();
        history.unseen(params);
    }

    /**
     * Undoes or removes a layer from the edit state.
     */
    public final void removeState(ConstructorMarker layer,
                                  PageState page) {
        // The layer and the page entry are looked up separately, so either one can be missing
        // without stopping the other step.
        Layer sticker = throttle.findLayer(page);
        if (sticker != null) {
            editView.removeLayer(sticker);
        }
        BasePage task = throttle.findPage(page);
        // The restore marker is dismissed only when a page entry was found and removed.
        if (task != null) {
            throttle.remove(task);
            layer.dismiss();
        }
    }

    /**
     * Applies edits on the canvas: removes layers when the flag is set, adds them otherwise.
     */
    public void apply(MaskParams stickerEditParams,
                      boolean isOriginalVersion,
                      ConstructorMarker layerRestore,
                      Map<String, StickerStyle> originStickers) {
        if (stickerEditParams == null) return;
        PageState page = stickerEditParams.editView;
        // This mirrors applyDeferred with the flag reversed, so true undoes an edit here.
        if (isOriginalVersion) {
            if (page.id != 21500) {
                removeState(layerRestore, page);
            } else {
                editView.hideLayout();
            }
        } else {
            Bitmap resultBitmap = stickerEditParams.getBitmap();
            if (resultBitmap == null) return;

            switch (page.id) {
                case 21500:
                    addStickerFromBitmap(stickerEditParams, resultBitmap);
                    break;
                case 21102:
                    addStickerFromMap(stickerEditParams, originStickers);
                    break;
                default:
                    addStickerLayer(stickerEditParams, resultBitmap, true);
                    return;
            }
            history.unseen(stickerEditParams);
        }
    }

    public final void addStickerFromBitmap(MaskParams params, Bitmap dstBitmap) {
        LayerGroup item = new LayerGroup(params.sticker.matrix(), dstBitmap);
        // Type 3 marks this group as the whole-bitmap layer of kind 21500.
        item.setType(3);

        editView.putLayer(item);
        StickerContainer container = editView.getStickerView();
        // The container is cleared after putLayer, so any earlier stickers are dropped and this
        // group remains.
        container.clear();
        throttle.insertLayer(item);
        // The refresh is posted to run later on the view's queue, after the insert has been made.
        editView.post(() -> editView.refreshStickers());
    }

    public void addStickerFromMap(MaskParams params,
                                  Map<String, StickerStyle> originStickers) {
        StickerContainer stickerView = editView.getStickerView();
        Bitmap icon = params.sticker();
        // Returning here adds nothing, but the caller still records the params in the history.
        if (icon == null) return;
        MaskLayer item = stickerView.create(icon);
        item.setX(params.x);
        item.setY(params.y);
        item.setScale(params.scale);
        // The style is looked up by sticker id and may be null if the map has no entry for it; it
        // is passed on as it is.
        StickerStyle style = originStickers.get(params.sticker.id);
        item.setMatrix(params.sticker.matrix());
        item.clear();
        item.get().setState(style);
        // The state is always registered under kind 21102, whatever the page id is.
        throttle.addState(item, 21102);
        editView.addLayer(item);
    }

    public void restoreLayer(MaskParams params) {
        if (params == null) return;
        PageState page = params.editView;

        // The restore works only if the page still has a layer; that layer is bound again to the
        // new params.
        Layer sticker = throttle.findLayer(page);
        if (sticker != null) {
            throttle.addLayer(sticker, params);
            editView.refreshStickers();
            // One refresh runs now and a second is posted to run after pending layout work.
            editView.post(() -> editView.refreshStickers());
            history.unseen(params);
        }
    }
}
