/*
 * Takes a snapshot of the mask tied to the layer being edited, which is either the background mask
 * or the mask of the handled group. It then lets a rendered image replace that mask, and finally
 * either copies the snapshot back or records a history entry. bind must run first and setContext
 * next, because setContext fills pendingContext, savedMask and layerIndex, which the other methods
 * read. applyRenderer builds a new mask from a decoded image and registers its page through
 * attemptCount, and applyPendingEdit writes the snapshot's state back onto the layer for
 * pendingContext. commitHandling records history according to operationState, then drops the
 * pending layer and the snapshot.
 */
package app.cutout.sticker.editor.menu.mask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import valrirel.LayerEditView;
import valrirel.StickerEditView3;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import app.drawing.layers.Layer;
import app.brush.StickerView;
import app.tile.snapshot.SceneNode;
import app.cutout.sticker.editor.render.effect.renderer.model.EditRendererBean;

/**
 * Every method except bind and the getters reads stickerEditView, so calling them before bind
 * fails on a null field.
 */
public class LayerOperationListener {
    public StickerEditView3 stickerEditView;
    public StickerPanel stickerView;
    /**
     * Handles the page bookkeeping here: it looks up, adds and removes pages by layer or state,
     * maps a state to its layer, and hands out page order values.
     */
    public ClickThrottle attemptCount;
    
    // 1: a layer is pending, 2: a mask was changed
    public int operationState = 0;
    /**
     * Holds the level of the snapshot or of the newly added mask, or -1 when setContext found no
     * mask.
     */
    public int layerIndex = -1;
    public Layer faceFusionResultLive;
    /**
     * This is a copy, not the live layer, so later edits to the live mask leave it unchanged. Null
     * means no mask existed at setContext, and applyPendingEdit and commitHandling treat that as a
     * separate case.
     */
    public MaskLayer savedMask;
    public PageState currentContext;
    /**
     * Its id picks the branch in applyRenderer, applyPendingEdit and adjustOpacity. It starts as
     * the same state as currentContext and may be replaced by the state of the mask's page.
     */
    public PageState pendingContext;

    public void bind(StickerEditView3 editView, StickerPanel stickerView2, ClickThrottle operationsInternal2) {
        stickerEditView = editView;
        stickerView = stickerView2;
        attemptCount = operationsInternal2;
    }

    /**
     * Resets all per-session state and then looks for the mask that matches the context id. With
     * no mask found, savedMask stays null and layerIndex becomes -1.
     */
    public void setContext(PageState pageState) {
        currentContext = pageState;
        operationState = 0;
        pendingContext = pageState;
        savedMask = null;
        
        StickerView stickerView2 = stickerEditView.getStickerView();
        int type = currentContext.id;

        // Only id 21101 updates the background mask before copying it; 21102 copies it as it is.
        // Both switch pendingContext to the panel's mask state.
        if (type == 21101) {
            Layer backgroundMask = stickerView2.getBackgroundLayerMask();
            if (backgroundMask != null) {
                stickerView2.updateLayer(backgroundMask);
            }
            if (backgroundMask != null) {
                savedMask = ((MaskLayer) backgroundMask).copy();
                pendingContext = stickerView.getMaskState();
            }
        } else if (type == 21102) {
            Layer backgroundMask = stickerView2.getBackgroundLayerMask();
            if (backgroundMask != null) {
                savedMask = ((MaskLayer) backgroundMask).copy();
                pendingContext = stickerView.getMaskState();
            }
        } else if (type >= 21450) {
            Layer outlineLayer = stickerView2.getHandingLayer();
            if (outlineLayer instanceof MaskLayer) {
                savedMask = ((MaskLayer) outlineLayer).copy();
                pendingContext = currentContext;
            }
        } else {
            // For any other id, the mask comes from the handled group. pendingContext moves to
            // that mask's page state only when the mask already has a registered page.
            Layer handingLayer = stickerView2.getHandingLayer();
            if (handingLayer instanceof LayerGroup) {
                LayerGroup group = (LayerGroup) handingLayer;
                MaskLayer m = group.getMaskLayer();
                if (m != null) {
                    savedMask = m.copy();
                    BasePage page = attemptCount.findPage(m);
                    if (page != null) {
                        pendingContext = page.getState();
                    }
                    stickerView2.updateLayer(m);
                }
            }
        }

        if (savedMask != null) {
            layerIndex = savedMask.getLevel();
        } else {
            layerIndex = -1;
        }
    }

    public void setPendingLayer(Layer layer) {
        operationState = 1;
        faceFusionResultLive = layer;
    }

    /**
     * Returns without any change only when both sources are null. operationState becomes 2 before
     * decoding, so a file that fails to decode still counts as a mask change for commitHandling.
     */
    public void applyRenderer(EditRendererBean rendererBean, String str) {
        if (rendererBean == null && str == null) {
            return;
        }
        operationState = 2;
        // The renderer path wins over str; for example, a null rendererBean with str "/a.png"
        // decodes "/a.png".
        Bitmap bitmap = BitmapFactory.decodeFile(rendererBean != null ? rendererBean.getPath() : str);
        if (bitmap == null) {
            return;
        }
        LayerEditView layerEditView = stickerEditView.getStickerLayout();
        int i = pendingContext.id;

        // Background ids add a fresh background mask. The snapshot's matrix is copied onto it so
        // it keeps the old mask's placement, and its page is always added with order 21102.
        if (i == 21101 || i == 21102) {
            MaskLayer maskLayer = layerEditView.addBackgroundMask(bitmap);
            Layer layer = savedMask;
            if (layer != null) {
                maskLayer.setMatrix(layer.getMatrix());
            }
            maskLayer.renderer = rendererBean;
            if (maskLayer instanceof MaskLayer) {
                layerIndex = maskLayer.getLevel();
            }
            attemptCount.addPage(maskLayer, 21102);
        } else {
            LayerGroup group = stickerEditView.getHandingGroupLayer();
            if (group == null) {
                return;
            }
            MaskLayer m = layerEditView.addGroupMask(group, bitmap);
            if (m == null) {
                return;
            }
            Layer layer = savedMask;
            if (layer != null) {
                m.setMatrix(layer.getMatrix());
            }
            layerIndex = m.getLevel();
            m.renderer = rendererBean;
            
            BasePage page = attemptCount.findPage(m);
            if (page == null) {
                int order = attemptCount.allocateOrder(7);
                attemptCount.addPage(m, order);
            }
        }
    }

    /**
     * Copies the snapshot's state back onto the layer of pendingContext, or removes the mask when
     * there was no snapshot. Does nothing when setContext has not set pendingContext.
     */
    public void applyPendingEdit() {
        faceFusionResultLive = null;
        PageState ctx = pendingContext;
        if (ctx == null) {
            return;
        }

        Layer renderedLayer = attemptCount.layerFor(ctx);
        StickerView stickerView = stickerEditView.getStickerView();
        int type = pendingContext.id;

        if (type == 21101) {
            MaskLayer maskLayer = savedMask;
            if (maskLayer != null) {
                // The cast assumes the page layer for these ids is a MaskLayer.
                MaskLayer maskLayer2 = (MaskLayer) renderedLayer;
                copyLayerState(maskLayer, maskLayer2);
                stickerView.setBackgroundLayerMask(maskLayer2);
            } else {
                stickerView.setBackgroundLayerMask(null);
                stickerView.refresh();
                BasePage page = attemptCount.findPageByState(this.stickerView.getMaskState());
                attemptCount.removePage(page);
            }
        } else if (type == 21102) {
            MaskLayer maskLayer = savedMask;
            if (maskLayer != null) {
                MaskLayer maskLayer2 = (MaskLayer) renderedLayer;
                copyLayerState(maskLayer, maskLayer2);
                stickerView.setBackgroundLayerMask(maskLayer2);
                stickerView.updateLayer(maskLayer2);
            }
        } else if (type >= 21150 && type < 21450) {
            LayerGroup currentGroup = stickerEditView.getHandingGroupLayer();
            MaskLayer maskLayer = savedMask;
            if (maskLayer != null) {
                MaskLayer maskLayer3 = stickerView.createMask(currentGroup, maskLayer.getMaskBitmap());
                copyLayerState(savedMask, maskLayer3);
                BasePage page = attemptCount.findPage(maskLayer3);
                if (page == null) {
                    int order = attemptCount.allocateOrder(7);
                    attemptCount.addPage(maskLayer3, order);
                }
            } else if (currentGroup != null) {
                MaskLayer m = currentGroup.getMaskLayer();
                BasePage page = attemptCount.findPage(m);
                attemptCount.removePage(page);
                currentGroup.setMaskLayer(null);
                stickerView.updateLayer(currentGroup);
            }
        } else {
            LayerGroup currentGroup = stickerEditView.getHandingGroupLayer();
            MaskLayer maskLayer = savedMask;
            // Acts only when both a snapshot and a group exist. A newly added page becomes
            // currentContext.
            if (maskLayer != null && currentGroup != null) {
                MaskLayer maskLayer3 = stickerView.createMask(currentGroup, maskLayer.getMaskBitmap());
                copyLayerState(savedMask, maskLayer3);
                BasePage page = attemptCount.findPage(maskLayer3);
                if (page == null) {
                    int order = attemptCount.allocateOrder(7);
                    BasePage addedPage = attemptCount.addPage(maskLayer3, order);
                    currentContext = addedPage.getState();
                }
            }
        }

        stickerView.refresh();
        // Dropping the snapshot here means a later commitHandling with operationState 2 takes its
        // savedMask-null branch.
        savedMask = null;
    }

    /**
     * Does nothing if either mask is null. updateMaskedBitmap runs last so the rebuilt bitmap
     * reflects the copied adjustments, position, level and source.
     */
    public final void copyLayerState(MaskLayer sourceMask, MaskLayer targetMask) {
        if (sourceMask == null || targetMask == null) {
            return;
        }
        targetMask.setAdjustments(sourceMask.adjustments);
        targetMask.setPosition(sourceMask.getCenter());
        targetMask.setLevel(sourceMask.getLevel());
        targetMask.setSource(sourceMask.getSource());
        targetMask.selected = false;
        targetMask.updateMaskedBitmap();
    }

    /**
     * Records history according to operationState: 1 means a pending layer, 2 means a changed
     * mask. Any other value only clears the pending layer and the snapshot.
     */
    public void commitHandling(ActivityRef context) {
        int i = operationState;
        
        // The pending layer is refreshed and its page removed before the snapshot check. Returning
        // early when there is no snapshot skips the final clearing, so faceFusionResultLive stays
        // set.
        if (i == 1) {
            stickerEditView.getStickerView().updateLayer(faceFusionResultLive);
            BasePage page = attemptCount.findPage(faceFusionResultLive);
            attemptCount.removePage(page);
            
            MaskLayer maskLayer = savedMask;
            if (maskLayer == null) {
                return;
            }
            // History of kind 2 is added only when the pending layer had a page. The snapshot
            // state is first copied onto the pending layer, which is cast to MaskLayer.
            if (page != null) {
                copyLayerState(maskLayer, (MaskLayer) faceFusionResultLive);
                context.addHistory(SceneNode.create(context, faceFusionResultLive, page.getState(), 2));
            }
        } else if (i == 2) {
            // With no snapshot the entry has kind 1, and with a snapshot it has kind 0. Both
            // branches pick the target mask the same way.
            if (savedMask == null) {
                StickerView stickerView = stickerEditView.getStickerView();
                Layer handingLayer = stickerEditView.getHandingLayer();
                Layer backgroundMask = stickerView.getBackgroundLayerMask();
                MaskLayer m = null;
                // The background mask is chosen when it is the handled layer; otherwise the
                // handled group's mask is used, if there is a group.
                if (handingLayer == backgroundMask) {
                    m = (MaskLayer) stickerView.getBackgroundLayerMask();
                } else {
                    LayerGroup group = stickerEditView.getHandingGroupLayer();
                    if (group != null) {
                        m = group.getMaskLayer();
                    }
                }
                if (m != null) {
                    m.markRedraw();
                    BasePage page = attemptCount.findPage(m);
                    context.addHistory(SceneNode.create(context, m, page.getState(), 1));
                }
            } else {
                StickerView stickerView = stickerEditView.getStickerView();
                Layer handingLayer = stickerEditView.getHandingLayer();
                Layer backgroundMask = stickerView.getBackgroundLayerMask();
                MaskLayer m = null;
                if (handingLayer == backgroundMask) {
                    m = (MaskLayer) stickerView.getBackgroundLayerMask();
                } else {
                    LayerGroup group = stickerEditView.getHandingGroupLayer();
                    if (group != null) {
                        m = group.getMaskLayer();
                    }
                }
                if (m != null) {
                    m.markRedraw();
                    BasePage page = attemptCount.findPage(m);
                    context.addHistory(SceneNode.create(context, m, page.getState(), 0));
                }
            }
        }

        faceFusionResultLive = null;
        savedMask = null;
    }

    /**
     * Writes value as the level of the target mask, so value 50 leads to setLevel(50). The target
     * is the background mask for ids 21101 and 21102 and the group's mask otherwise.
     */
    public void adjustOpacity(int value) {
        MaskLayer targetLayer = null;
        int type = pendingContext.id;
        
        if (type == 21101 || type == 21102) {
            StickerView stickerView = stickerEditView.getStickerView();
            Layer backgroundMask = stickerView.getBackgroundLayerMask();
            if (backgroundMask instanceof MaskLayer) {
                targetLayer = (MaskLayer) backgroundMask;
            }
        } else {
            LayerGroup currentGroup = stickerEditView.getHandingGroupLayer();
            if (currentGroup != null) {
                MaskLayer m = currentGroup.getMaskLayer();
                if (m != null) {
                    targetLayer = m;
                }
            }
        }
        
        if (targetLayer != null) {
            targetLayer.setLevel(value);
            stickerEditView.getStickerView().updateLayer(targetLayer);
            stickerEditView.getStickerView().refresh();
            // operationState is set only when a mask was found, so commitHandling records a
            // history entry only for a real change.
            operationState = 2;
        }
    }

    public int getLayerIndex() {
        return layerIndex;
    }
    
    /**
     * Returns the edge-state text of the snapshot, or "" when setContext found no mask or the
     * snapshot has since been cleared.
     */
    public String getEditText() {
        Layer layer = savedMask;
        if (layer == null) {
            return "";
        }
        return layer.getEdgeState().text;
    }
}
