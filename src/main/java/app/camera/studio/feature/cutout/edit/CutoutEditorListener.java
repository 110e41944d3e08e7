/*
 * Runs one cutout editing session on a CutoutEditPage. When onStateChanged enters mode 0, it saves
 * the current background bitmap, a copy of the background element and the background mask. Picking
 * an item through onItemClicked, or a template through onLoad's callback, loads a preview with
 * loadCutout, which marks pendingApply. onApply then moves that preview into the cutout view's
 * source, while close puts the saved background back. Both end by resetting the sticker view's
 * edit mode, hiding the toolbar and clearing the page's current edit. onBind records the incoming
 * context and page and hands the page the FocusDelay listener.
 */
package app.camera.studio.feature.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import android.graphics.Bitmap;

import com.lanlevel.cameraaccts.R;

import app.ui.lifecycle.BasePage;
import app.ui.util.ToastUtils;
import app.edit.layer.EditLayer;
import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.cutout.menu.TemplateManager;
import app.cutout.menu.MusicInfoLoader;
import app.ui.contract.PageCursor;
import app.camera.studio.feature.cutout.contract.PageCursorSupport;
import app.camera.studio.feature.cutout.edit.sticker.AdConfig2;
import app.camera.studio.feature.cutout.edit.sticker.BackgroundPage;
import app.camera.studio.feature.cutout.util.CutoutState;
import app.camera.studio.feature.cutout.util.MaskState;
import app.ui.contract.PageHelper;
import camera.focus.EdgeState;
import app.drawing.layers.Layer;
import app.drawing.layers.MaskLayer;
import app.sdk.vision.segment.engine.task.callback.CutoutListener;

public class CutoutEditorListener implements PageCursor {
    public final CutoutEditPage page;
    /**
     * Last value passed to onStateChanged; only mode 0 takes the snapshot, and only mode 0 lets
     * close restore it or onApply commit the preview.
     */
    public int mode;
    public BasePage currentPage;
    /**
     * Set true only inside loadCutout's bitmap callback, after a bitmap is shown; cleared by every
     * onStateChanged call.
     */
    public boolean pendingApply = false;
    /**
     * Background saved in onStateChanged for mode 0; close may put it back, and both close and
     * onApply drop it.
     */
    public Bitmap backgroundBitmap;

    /**
     * Holds page.isEditing() from the snapshot; close restores the saved bitmap and edge when
     * true, and calls resetBackground when false.
     */
    public boolean attemptCount;  //编辑模式

    /**
     * Built once in the constructor around this listener and handed to the page on every onBind.
     */
    public CutoutListener focusDelay;
    /**
     * Background mask captured in mode 0, or null when the sticker view had none.
     */
    public MaskLayer maskLayer = null;
    public EdgeState backgroundEdge;

    /**
     * Last config given to onBind, which may be null.
     */
    public AppContext pendingContext = null;
    /**
     * Context of the most recent loaded preview; onApply reads its mode and passes it to the edge
     * state.
     */
    public AppContext selectedContext;
    /**
     * Records the layer mode string and context of the current preview so onApply can pass them to
     * applyConfig.
     */
    public EditLayer faceFusionResultLive;


    public CutoutEditorListener(CutoutEditPage page) {
        this.page = page;
        this.focusDelay = new FocusDelay(this);
    }

    public static BasePage getCurrentPage(CutoutEditorListener listener) {
        return listener.currentPage;
    }

    public static AppContext getPendingContext(CutoutEditorListener listener) {
        return listener.pendingContext;
    }

    @Override
    public void close() {
        // Hides the overlay with zero alpha and no flags, as onApply and onProgress-driven updates
        // also use.
        page.updateOverlay(0f, 0);

        // Restore the original background if a preview was applied
        if (pendingApply && mode == 0) {
            if (attemptCount) {
                page.getStickerView().setBitmap(backgroundBitmap);
                page.getStickerView()
                        .setBackgroundLayerElement(backgroundEdge);
            } else {
                page.getStickerView().resetBackground();
            }
            // Reverses the setEnabled(true) that loadCutout applied to the captured mask, then
            // reattaches it.
            if (maskLayer != null) {
                maskLayer.setEnabled(false);
                page.getStickerView().setMaskLayer(maskLayer);
            }
            page.getStickerView().refreshStickers();
        }
        backgroundBitmap = null;
        page.getStickerView().setEditMode(0);
        page.hideToolbar();
        page.setCurrentEdit(null);
    }

    @Override
    public void onLoad() {
        // The page stays in its loading state with the presenter disabled until the template
        // callback runs.
        page.setLoading(true);
        CutoutEditPage.getPresenter(page).setEnabled(false);
        // One-shot listener: on its first callback it clears itself and resets the manager,
        // whatever the result.
        TemplateManager.setListener((type, index, template) -> {
            if (type == 3) {
                ToastUtils.show(
                        page.getHostActivity(),
                        R.string.amr);
            }
            page.setLoading(false);
            CutoutEditPage.getPresenter(page).setPendingState();
            TemplateManager.setListener(null);
            TemplateManager.reset();

            // Loading has already ended here, so a null template just leaves the background
            // unchanged.
            if (template == null) {
                return;
            }
            // Templates always load with layer mode "1"; the selected BackgroundPage is then told
            // the index and the template's mode.
            loadCutout("1", template);
            BackgroundPage layer = CutoutEditPage.getPageModel(page).getSelectedLayer();
            if (layer == null) {
                return;
            }
            layer.onSelected(index, template.getMode());
        });

        TemplateManager.load(page.getHostActivity());
    }

    /**
     * The bitmap arrives asynchronously; a null bitmap returns early, so pendingApply and
     * selectedContext keep their previous values.
     */
    public final void loadCutout(String mode, AppContext context) {
        MusicInfoLoader.loadBitmap(page.getHostActivity(), context.getPath(),
                bitmap -> {
                    if (bitmap == null) return;

                    if (maskLayer != null) {
                        maskLayer.setEnabled(true);
                        page.getStickerView().setMaskLayer(maskLayer);
                    }
                    // Clears the background element's per-preview fields so data from an earlier
                    // preview does not carry into this one.
                    page.getStickerView().getBackgroundLayerElement().faceFusionResultLive = null;
                    page.getStickerView().getBackgroundLayerElement().selectedContext = null;
                    page.getStickerView().getBackgroundLayerElement().backgroundMask = null;
                    page.getStickerView().getBackgroundLayerElement().maskLayer = null;
                    page.getStickerView().getBackgroundLayerElement().pendingContext = null;

                    page.getStickerView().setBitmap(bitmap);
                    this.selectedContext = context;
                    page.updateViews();
                    page.getStickerView().refreshStickers();

                    page.setSourceName(context.getPath());
                    page.selectLayer(context);

                    faceFusionResultLive = new EditLayer(mode, context);
                    pendingApply = true;
                });
    }

    @Override
    public void onApply() {
        page.updateOverlay(0f, 0);

        // Outside mode 0, or with no preview loaded, only the shared teardown below runs.
        if (pendingApply && mode == 0) {
            if (faceFusionResultLive != null) {
                page.applyConfig(faceFusionResultLive);
            }

            // Clears the sticker view's background and makes it transparent, because the preview
            // moves into the cutout view.
            page.getStickerView().clearBackground();
            page.getStickerView().getBackgroundLayerElement().alpha = 0;

            // selectedContext is non-null here, since it is set in the same callback that sets
            // pendingApply.
            EdgeState sourceEdge = page.getStickerView()
                    .getEdgeState(selectedContext.getMode());
            sourceEdge.setSource(selectedContext);

            MaskState edgeState = null;
            // With a captured mask, its state is combined with the page model's mask, and the
            // sticker view's background mask is detached; without one, edgeState stays null.
            if (maskLayer != null) {
                edgeState = MaskState.createFrom(
                        maskLayer,
                        CutoutEditPage.getPageModel(page).getMaskLayer());
                page.getStickerView().getStickerView().setBackgroundLayerMask(null);
            }

            page.getCutoutView().backgroundInfo.edgeState = edgeState;
            // Builds the cutout source from the cutout view and the edge that now points at the
            // selected context.
            CutoutState cutout = CutoutState.create(
                    page.getCutoutView(), sourceEdge);
            page.getCutoutView().setSource(cutout);

            page.updateViews();
        }

        // Same teardown as the end of close.
        page.getStickerView().setEditMode(0);
        page.hideToolbar();
        page.setCurrentEdit(null);
        backgroundBitmap = null;
    }

    @Override
    public void onBind(AppContext config, BasePage page) {
        this.pendingContext = config;
        // The instanceof checks run before currentPage is reassigned, so the tracking event
        // reflects the previously bound page.
        if (config != null) {
            this.page.setSourcePath(config.getMode());
            if (currentPage instanceof BackgroundPage) {
                this.page.trackSave("bg_cutout");
            }
            if (currentPage instanceof AdConfig2) {
                this.page.trackSave("sticker_cutout");
            }
        }
        this.currentPage = page;
        this.page.setCutoutListener(focusDelay);
    }

    @Override
    public void onStateChanged(int mode) {
        this.mode = mode;
        // Entering mode 0 saves everything close needs to undo a preview and forgets any earlier
        // preview.
        if (mode == 0) {
            page.setSourceName(null);
            backgroundBitmap = page.getStickerView().getBackgroundBitmap();
            attemptCount = page.isEditing();
            faceFusionResultLive = null;
            selectedContext = null;
            // A copy is kept so close can hand it back through setBackgroundLayerElement.
            backgroundEdge = page.getStickerView().getBackgroundLayerElement()
                    .copy();
            Layer layer = page.getStickerView().getStickerView()
                    .getBackgroundLayerMask();
            if (layer != null) {
                // A non-null background mask is stored as a MaskLayer.
                maskLayer = (MaskLayer) layer;
            } else {
                maskLayer = null;
            }
        }
        // Any state change, in any mode, discards the pending preview.
        pendingApply = false;
    }

    @Override
    public void onProgress(int progress, float alpha, int overlayFlags) {
        page.updateOverlay(alpha, overlayFlags);
    }

    @Override
    public void onItemClicked(AppContext config, int mode, int itemType) {
        // Re-clicking the path already shown in mode 0 does nothing, avoiding a reload of the same
        // image.
        if (this.mode == 0
                && this.page.getCurrentPath() != null
                && this.page.getCurrentPath()
                .equals(config.getPath())) {
            return;
        }
        switch (mode) {
            case 0:
                // itemType 14 selects layer mode "3"; 10 and every other type use "1".
                String layerMode = "1";
                if (itemType != 10) {
                    if (itemType == 14) {
                        layerMode = "3";
                    }
                }
                loadCutout(layerMode, config);
                break;

            case 1:
            case 2:
            case 3:
                // Type 15 loads the path as a new layer, refused with a toast once the layer
                // manager already holds 15 layers.
                if (itemType == 15) {
                    // At most 15 layers may be added
                    if (page.getLayerManager().count() >= 15) {
                        String txt = String.format(
                                page.getHostActivity().getResources()
                                        .getString(R.string.a2g),
                                15);
                        ToastUtils.showMessage(page.getHostActivity(), txt);
                        return;
                    }
                    page.loadPath(config.getPath(), 1);
                    return;
                }
                // Type 13 selects the layer and continues, type 16 continues without selecting,
                // and any other type is ignored.
                if (itemType == 13) {
                    page.selectLayer(config);
                } else if (itemType != 16) {
                    return;
                }
                // With an edit target, the item replaces that target and the editor closes instead
                // of adding a layer.
                if (CutoutEditPage.getTarget(page) != null) {
                    CutoutEditPage.applyEdit(page, CutoutEditPage.getTarget(page),
                            config.getPath(), config.getMode());
                    close();
                    return;
                }
                if (page.getLayerManager().count() >= 15) {
                    String txt = String.format(
                            page.getHostActivity().getResources()
                                    .getString(R.string.a2g),
                            15);
                    ToastUtils.showMessage(page.getHostActivity(), txt);
                    return;
                }
                // The new layer is added with mode 0 for type 13 and 4 for type 16; the page is
                // notified through onEditFinished.
                int modeId = 4;
                if (itemType == 13) {
                    modeId = 0;
                }
                page.getLayerManager().addLayer(
                        config,
                        page.getStickerView(),
                        modeId,
                        () -> page.onEditFinished());
                break;
            case 4:
                String path = config.getPath();
                // Paths under the sticker prefix, or any path while the sticker state is in mode
                // 4, are applied straight to the target and close the editor.
                if (path.startsWith(PageHelper.getPrefix("/Sticker/"))) {
                    page.markSelected(path);
                    CutoutEditPage.applyEdit(page,
                            CutoutEditPage.getTarget(page),
                            path, "");
                    close();
                    return;
                }
                if (page.getStickerState() != null && page.getStickerState().mode == 4) {
                    page.markSelected(path);
                    CutoutEditPage.applyEdit(page,
                            CutoutEditPage.getTarget(page),
                            path, "");
                    close();
                    return;
                }
                // Otherwise the overlay and edit mode are reset before the path is loaded with
                // mode 6.
                page.updateOverlay(0f, 0);
                page.getStickerView().setEditMode(0);
                page.loadPath(path, 6);
                break;

        }
    }

    @Override
    public void onCursorChanged(int stickerId) {
        // Cursor handling is delegated entirely to PageCursorSupport with this listener.
        PageCursorSupport.setCursor(this, stickerId);
    }
}
