/*
 * Replays a recorded edit snapshot onto the cutout editor. applyRenderer reads the snapshot's type
 * and, in each branch, rebuilds the background mask, layer style, sticker layers or frame position
 * from one side of a stored pair. The isUndoRedo flag chooses which side of each pair is applied,
 * so one method serves both directions. State is written to four places that must stay in step:
 * the sticker view, navigationHistory.primary, editLayer and tracker, which is reset whenever the
 * background is swapped. Each call on a non-null snapshot ends by posting a sticker redraw and a
 * preview refresh through stickerView.
 */
package app.studio.photo.feature.cutout.edit;

import android.graphics.Bitmap;
import valrirel.StickerEditView3;

import app.ui.lifecycle.BasePage;
import app.studio.photo.feature.cutout.menu.MenuHelper;
import app.studio.photo.feature.cutout.menu.MenuModel;
import app.cutout.menu.NavigationHistory;
import app.studio.photo.feature.cutout.snapshot.AppContext;
import camera.focus.EdgeState;
import app.tile.snapshot.ImageTaskHelper;
import app.edit.layer.EditLayer;
import app.camera.order.ListenerRegistry;
import app.studio.photo.feature.style.LayerStyle;

public class CutoutEditPage extends AppConfig<app.ui.contract.IntentFactory>
        implements ListenerRegistry.Listener2 {

    /**
     * Editor view that receives backgrounds, background masks and sticker redraws; it is also used
     * to post the final refresh.
     */
    public StickerEditView3 stickerView;

    public MenuModel menuModel;

    /**
     * Performs style selection, style application and layer addition for the 0x66 branch and for
     * modes 2 and 3 of the 0x65 branch.
     */
    public MenuHelper menuHelper;

    /**
     * Its primary field holds the background task shown now; branches set it to a copy of the
     * applied task or to a fresh ImageTaskHelper.create() when the background is cleared.
     */
    public NavigationHistory navigationHistory;

    /**
     * Applies one snapshot; a null snapshot is ignored and nothing is redrawn. Example: for type
     * 0x68 with isUndoRedo true, frameBean.primary and frameBean.content are applied and the
     * position comes from frameBean.type; with false, secondary, layer and secondaryType are used
     * instead.
     */
    public final void applyRenderer(AppContext rendererBean, boolean isUndoRedo) {
        if (rendererBean == null) {
            return;
        }

        switch (rendererBean.type) {

            // Type 0x67 restores a background task and then re-attaches every edge state listed in
            // task.primary.
            case 0x67: {
                app.studio.photo.feature.cutout.snapshot.LayerChange task = rendererBean.layer;

                // When isUndoRedo is true the task's type field is applied, otherwise its
                // secondary field; a null result skips the background step but not the edge-state
                // loop.
                ImageTaskHelper history = isUndoRedo ? task.type : task.secondary;
                if (history != null) {
                    // A task type of 0 means no background, so the view and history are cleared
                    // instead of rebuilt.
                    if (history.type != 0) {
                        Bitmap mask = history.buildMask();
                        // If no mask can be built the view keeps its old background, but
                        // onTemplateEvent still runs below.
                        if (mask != null) {
                            tracker.reset();

                            stickerView.setBackground(mask, history.secondary.faceFusionResultLive);
                            stickerView.setBackgroundLayerElement(history.secondary.buildMask());
                            bindLayer(history);

                            navigationHistory.primary = history.copy();
                            editLayer.key = styles.get(history.secondary.key);

                            LayerStyle saved = history.secondary;
                            if (saved != null) {
                                editLayer.flag = history.loadStyle();
                                editLayer.styleId = saved.id;
                                editLayer.faceFusionResultLive = saved.faceFusionResultLive;
                            } else {
                                editLayer.flag = false;
                            }
                        }

                        onTemplateEvent(rendererBean);
                    } else {
                        stickerView.reset();
                        navigationHistory.primary = ImageTaskHelper.create();

                        tracker.reset();
                        onTemplateEvent(rendererBean);

                        // A new EditLayer drops the key, flag, styleId and faceFusionResultLive
                        // left by the previous background.
                        editLayer = new EditLayer();
                    }
                }

                // Every edge state is pushed onto navigationHistory even when no matching layer is
                // found, so the history keeps the full list.
                for (camera.focus.EdgeState edgeState : task.primary) {
                    EdgeState target = isUndoRedo ? edgeState.secondary : edgeState.primary;
                    Layer entry = stickerHelper.findLayer(target.type);
                    if (entry != null) {
                        stickerHelper.attachLayer(entry, target);
                    }
                    navigationHistory.push(target);
                }

                // This branch redraws immediately, and again in the runnable posted at the end.
                stickerView.redrawStickers();
                break;
            }

            // Type 0x66 dispatches on the edge state's own type; values other than 0, 1 and 2
            // change nothing, but the final redraw still happens.
            case 0x66: {
                camera.focus.EdgeState edgeState = rendererBean.secondary;

                switch (edgeState.type) {
                    case 0: {
                        // Only style selection picks a side here; cases 1 and 2 always pass
                        // edgeState.primary and hand isUndoRedo to menuHelper.
                        EdgeState target = isUndoRedo ? edgeState.secondary : edgeState.primary;
                        menuHelper.selectStyle(target);
                    }
                    break;
                    case 1: {
                        menuHelper.applyStyle(edgeState.primary, isUndoRedo, tracker, styles);
                    }
                    break;
                    case 2: {
                        menuHelper.addLayer(edgeState.primary, isUndoRedo, tracker, styles);
                    }
                    break;
                }
            }
            break;

            // Type 0x68 moves the history position and applies the chosen task and layer, taking
            // all three from the same side of frameBean.
            case 0x68: {
                app.studio.photo.feature.cutout.snapshot.FrameChange frameBean = rendererBean.content;

                ImageTaskHelper final_ = isUndoRedo ? frameBean.primary : frameBean.secondary;

                navigationHistory.setPosition(isUndoRedo ? frameBean.type : frameBean.secondaryType);

                applyLayer(final_, isUndoRedo ? frameBean.content : frameBean.layer);
                // tracker is reset after applyLayer, not before it as in the background branches.
                tracker.reset();
                break;
            }

            // Type 0x65 replays background changes in modes keyed by bean.type; modes other than
            // 0, 2 and 3 reach only the final redraw.
            case 0x65: {
                app.studio.photo.feature.cutout.snapshot.diff.AppContext bean = rendererBean.primary;

                switch (bean.type) {
                    case 0: {
                        ImageTaskHelper compose = isUndoRedo ? bean.secondary : bean.primary;
                        // Unlike 0x67, onTemplateEvent here runs only when the mask is built, and
                        // the clear path also removes the background layer mask.
                        if (compose.type != 0) {
                            Bitmap mask = compose.buildMask();
                            if (mask != null) {
                                tracker.reset();

                                stickerView.setBackground(mask, compose.secondary.faceFusionResultLive);
                                stickerView.setBackgroundLayerElement(compose.secondary.buildMask());

                                navigationHistory.primary = compose.copy();   //最新会记录在栈中

                                onTemplateEvent(rendererBean);
                                editLayer.key = styles.get(compose.secondary.key);
                                editLayer.flag = compose.loadStyle();

                                editLayer.styleId = compose.secondary.id;
                                editLayer.faceFusionResultLive = compose.secondary.faceFusionResultLive;
                            }
                        } else {
                            stickerView.reset();
                            navigationHistory.primary = ImageTaskHelper.create();

                            tracker.reset();
                            onTemplateEvent(rendererBean);

                            editLayer = new EditLayer();

                            stickerView.getStickerView().setBackgroundLayerMask(null);
                            tracker.reset();
                        }
                        break;
                    }
                    // Mode 2 restores bean.secondary when isUndoRedo is true; otherwise it
                    // releases the current sticker's page and clears the background.
                    case 2: {
                        if (isUndoRedo) {
                            ImageTaskHelper history = bean.secondary;

                            Bitmap mask = history.buildMask();
                            if (mask != null) {
                                tracker.reset();

                                stickerView.setBackground(mask, history.secondary.faceFusionResultLive);
                                stickerView.setBackgroundLayerElement(history.secondary.buildMask());
                                bindLayer(history);

                                navigationHistory.primary = history.copy();

                                onTemplateEvent(rendererBean);
                                editLayer.key = styles.get(history.secondary.key);
                                editLayer.flag = history.loadStyle();

                                editLayer.styleId = history.secondary.id;
                                editLayer.faceFusionResultLive = history.secondary.faceFusionResultLive;
                            }

                            // addLayer runs even when the mask was null, using the task's primary
                            // edge state.
                            menuHelper.addLayer(history.primary, isUndoRedo, tracker, styles);

                            // The copy stored in the restore step is replaced by a fresh copy
                            // whose primary edge state is set to null, so history keeps the
                            // background without the added layer.
                            navigationHistory.primary = history.copy();
                            navigationHistory.primary.primary = null;

                            tracker.reset();
                        } else {
                            stickerView.reset();

                            // The page for menuModel.currentSticker() is released only if
                            // stickerHelper finds one.
                            BasePage compose = stickerHelper.findFragment(menuModel.currentSticker());
                            if (compose != null) {
                                stickerHelper.release(compose);
                            }
                            stickerView.getStickerView().setBackgroundLayerMask(null);

                            editLayer = new EditLayer();
                            navigationHistory.primary = ImageTaskHelper.create();

                            tracker.reset();
                        }
                        break;
                    }
                    // Mode 3 restores a background and its style in one step; a task type of 0
                    // clears everything as mode 0 does.
                    case 3: {
                        ImageTaskHelper final_ = isUndoRedo ? bean.secondary : bean.primary;
                        if (final_.type == 0) {
                            stickerView.reset();
                            navigationHistory.primary = ImageTaskHelper.create();

                            tracker.reset();
                            onTemplateEvent(rendererBean);

                            editLayer = new EditLayer();

                            stickerView.getStickerView().setBackgroundLayerMask(null);
                            tracker.reset();
                        } else {
                            Bitmap mask = final_.buildMask();
                            if (mask != null) {
                                tracker.reset();

                                stickerView.setBackground(mask, final_.secondary.faceFusionResultLive);
                                stickerView.setBackgroundLayerElement(final_.secondary.buildMask());
                                bindLayer(final_);

                                navigationHistory.primary = final_.copy();   //最新会记录在栈中

                                onTemplateEvent(rendererBean);
                                editLayer.key = styles.get(final_.secondary.key);
                                editLayer.flag = final_.loadStyle();

                                editLayer.styleId = final_.secondary.id;
                                editLayer.faceFusionResultLive = final_.secondary.faceFusionResultLive;

                                // With an edge state present the style is reapplied with
                                // isUndoRedo forced to false; without one the background mask is
                                // cleared.
                                EdgeState task = final_.primary;
                                if (task != null) {
                                    menuHelper.applyStyle(task, false, tracker, styles);
                                } else {
                                    stickerView.getStickerView().setBackgroundLayerMask(null);

                                    tracker.reset();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }

        }

        // Runs for every non-null snapshot, including types and modes that matched no case.
        stickerView.post(() -> {
            stickerView.redrawStickers();
            refreshPreview();
        });
    }
}
