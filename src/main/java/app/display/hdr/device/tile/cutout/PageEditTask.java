/*
 * Runs one cutout-edit session over a CutoutEditPage as a DialogView. onShow records the starting
 * template and background mask, and template selection records a pending one. confirm commits the
 * choice by copying layers, refreshing masked bitmaps and storing a PageSnapshot as the current
 * page. close rolls back instead, rebuilding from the page's save info when a save was in
 * progress, or otherwise restoring the recorded template and mask. onShow must run before close or
 * confirm, since both read originalPage, saving and faceFusionResultLive set there.
 */
package app.display.hdr.device.tile.cutout;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

import app.base.hdr.hdr.hdr.listener.api.ConfirmListener;
import app.base.hdr.hdr.hdr.listener.api.PageLocks;
import app.core.model.TemplateKey;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import app.display.hdr.device.sticker.StickerHelper;
import app.template.list.IllegalStateFailure;
import app.ui.contract.DialogView;
import app.ui.page.model.PageState;
import app.display.hdr.device.tile.snapshot.EventTracker;
import app.tile.snapshot.ImageTaskHelper;
import app.display.hdr.device.tile.snapshot.PageSnapshot;
import app.common.base.module.material.model.template.entity.Template;

public class PageEditTask implements DialogView {
    /**
     * Confirmation listener passed to showConfirm for locked templates, built in the constructor
     * with a reference back to this task.
     */
    public ConfirmListener stickerHelper;
    public final CutoutEditPage editPage;
    /**
     * Template id recorded on show; when null, any current template counts as a change in
     * hasChanges.
     */
    public Template originalPage;
    /**
     * Snapshot of the background mask layer taken on show, written back into the controller's mask
     * params on both rollback and commit.
     */
    public EventTracker faceFusionResultLive;
    /**
     * True only if the page's save state was 2 and it had a template id at show time; selects the
     * rebuild branch in close and the discard branch in confirm.
     */
    public boolean saving = false;
    /**
     * Set once a template switch is confirmed, making hasChanges report true regardless of ids.
     */
    public boolean attemptCount = false;
    /**
     * Last template seen as current, rewritten by every getCurrentTemplate call and used to ignore
     * re-selecting the same template.
     */
    public Template pendingPage = null;
    /**
     * Locked template awaiting the user's answer through stickerHelper.
     */
    public Template selectedPage = null;

    public PageEditTask(CutoutEditPage editPage) {
        this.editPage = editPage;
        originalPage = null;
        saving = false;
        attemptCount = false;
        pendingPage = null;
        selectedPage = null;
        stickerHelper = new ConfirmTask(this);
    }

    @Override
    public void close() {
        // Closing while the page is loading is handled as a commit, and confirm does its own
        // cleanup.
        if (editPage.isLoading()) {
            confirm();
            return;
        } else if (saving) {
            editPage.getEditor().resetEditor();
            editPage.getController().maskParams = ImageTaskHelper.create();
            editPage.setStickerHelper(new StickerHelper());
            editPage.getEditor().getStickerLayout().clear();
            editPage.getLayerManager().getLayers().clear();
            editPage.getEditor().getStickerView().setBackgroundLayerMask(null);
            // Prefer the processed bitmap with its mask key; without it use the fallback bitmap
            // named by the template id; with no save info no layer is re-added.
            Bitmap postProcessedBitmap = null;
            String maskKey = null;
            if (editPage.getSaveInfo() != null) {
                postProcessedBitmap = editPage.getSaveInfo().getBitmap();
                if (postProcessedBitmap == null) {
                    postProcessedBitmap = editPage.getSaveInfo().getFallbackBitmap();
                    maskKey = editPage.getSaveInfo().templateId;
                } else {
                    maskKey = editPage.getSaveInfo().maskKey;
                }
            }
            if (postProcessedBitmap != null) {
                LayerGroup layerGroup = editPage.getLayerManager()
                        .create(editPage.getEditor(), 1, postProcessedBitmap);
                layerGroup.getConfig().name = maskKey;
                EventTracker faceFusionResult = EventTracker
                        .create(layerGroup, editPage.getLayerManager().getBounds(layerGroup).getBounds());
                editPage.getController().setMaskParams(faceFusionResult);
            }
            // Clearing the pending update, draft snapshot and task runner keeps work from the
            // interrupted save from being applied later.
            editPage.setPendingUpdate(null);
            editPage.getController().setDraftSnapshot(null);
            editPage.getTaskRunner().reset();
        } else if (hasChanges()) {
            // Rollback: restore the recorded template id and background mask, then reload from the
            // controller's layers.
            if (editPage.getCurrentTemplate() != null) {
                editPage.getCurrentTemplate().templateId = originalPage;
            }
            ImageTaskHelper processed = editPage.getController().maskParams;
            processed.maskParams = faceFusionResultLive;
            List<EventTracker> layers = editPage.getController().layers;
            editPage.loadFonts(processed, layers);
        }
        editPage.hideProgress();
        editPage.getEditor().setEditMode(0);
        editPage.refreshUi();
        editPage.setCurrentTask(null);
    }

    @Override
    public void onShow() {
        // Save state 2 marks a save in progress, but it only counts when the page has a template
        // with an id.
        saving = editPage.getSaveState() == 2;
        if (editPage.getCurrentTemplate() != null && editPage.getCurrentTemplate().templateId != null) {
            originalPage = editPage.getCurrentTemplate().templateId;
        } else {
            originalPage = null;
            saving = false;
        }
        if (!saving) {
            // Outside a save, select the edit state's layer and let the controller read the
            // editor's layer list.
            editPage.getLayerManager().setSelected(editPage.getEditState().getId());
            editPage.getController().getLayers(editPage.getEditor().getLayersList(), editPage.getLayerManager());
        }
        Layer background = editPage.getEditor().getStickerView().getBackgroundLayerMask();
        if (background != null) {
            faceFusionResultLive = EventTracker.create(background, editPage.getEditState().getTemplateKey());
        } else {
            faceFusionResultLive = null;
        }
        attemptCount = false;
        pendingPage = null;
        // Also sets pendingPage to the controller's current page; the dirty flag is raised when
        // that page is not editable.
        Template page = getCurrentTemplate();
        if (page != null) {
            editPage.setDirtyFlag(!page.isEditable());
        }
    }

    @Override
    public void showDialog(IllegalStateFailure failure) {
        editPage.handleFailure(failure, 0);
    }

    /**
     * Example: recorded id "a" and current templateId null give TextUtils.equals(null, "a") false,
     * so true; matching ids give false.
     */
    public final boolean hasChanges() {
        if (attemptCount) {
            return true;
        }
        if (originalPage == null) {
            return editPage.getCurrentTemplate() != null;
        }
        return editPage.getCurrentTemplate() != null &&
                !TextUtils.equals(editPage.getCurrentTemplate().templateId == null ? null : editPage.getCurrentTemplate().templateId.getId(), originalPage.getId());
    }

    @Override
    public Template getCurrentTemplate() {
        // The assignment keeps pendingPage in step with the controller so onTemplateSelected
        // compares against the latest current page.
        return pendingPage = editPage.getController().currentPage();
    }

    @Override
    public void confirm() {
        editPage.setLoadingState(false);
        // Nothing is committed during a save, without changes or without a template; during a save
        // with a template the page's edits are discarded.
        if (saving || !hasChanges() || editPage.getCurrentTemplate() == null) {
            if (saving && editPage.getCurrentTemplate() != null) {
                editPage.discardEdits();
            }
        } else {
            editPage.copyLayers(editPage.getCurrentTemplate().layers);
            editPage.getController().maskParams.maskParams = faceFusionResultLive;
            TemplateKey templateKey = editPage.getEditState().getTemplateKey();
            // The layer for the edit state's template key is treated as a MaskLayer: its masked
            // bitmap is refreshed, then its resources are released.
            Layer layer = editPage.getLayerManager().findLayerForPage(templateKey);
            if (layer != null) {
                MaskLayer mask = (MaskLayer) layer;
                mask.updateMaskedBitmap();
                mask.release();
            }
            PageSnapshot snapshot;
            LayerGroup layerGroup;
            MaskLayer mask2;
            // Each layer group refreshes and rebuilds its mask bitmap so the snapshot below
            // captures current masks.
            for (Layer next : editPage.getEditor().getLayersList()) {
                if (next instanceof LayerGroup) {
                    layerGroup = (LayerGroup) next;
                    layerGroup.refresh();
                    mask2 = layerGroup.getMaskLayer();
                    if (mask2 != null) {
                        mask2.release();
                        mask2.updateMaskedBitmap();
                    }
                }
            }
            snapshot = PageSnapshot.create(
                    editPage.getController(),
                    editPage.getHost(), editPage.getEditor(), editPage.getMaskHolder(), editPage.getCurrentTemplate().templateId, editPage.getEditState().getTemplateKey(), editPage.getLayerManager());
            // Storing the snapshot as the current page and finishing the edit commits the chosen
            // template.
            editPage.getController().setCurrentPage(snapshot);
            editPage.finishEdit();
        }
        // Shared ending for both outcomes; unlike close, no UI refresh is requested here.
        editPage.hideProgress();
        editPage.getEditor().setEditMode(0);
        editPage.setCurrentTask(null);
    }

    @Override
    public void onTemplateSelected(Template page) {
        // Re-selecting the pending template is ignored; page must be non-null since its id is read
        // directly.
        if (pendingPage != null && pendingPage.getId().equals(page.getId())) {
            return;
        }
        // Locked pages are only switched to after the user confirms
        if (!page.isEditable() && PageLocks.isLocked(page.getId())) {
            // Remembered so the confirmation listener can act on this template once the user
            // answers.
            selectedPage = page;
            editPage.prepareCutout(page.getId());
            editPage.setTempName("temp_cutout");
            editPage.showConfirm(stickerHelper);
        } else {
            // The callback changes state only on confirmation: attemptCount forces hasChanges true
            // and the page becomes the pending selection. resetEdit follows requestSwitch on this
            // path whatever the answer.
            editPage.requestSwitch(page, confirmed -> {
                if (confirmed) {
                    attemptCount = true;
                    pendingPage = page;
                    editPage.setDirtyFlag(!page.isEditable());
                    editPage.getEditState().getSelection().setPending(pendingPage);
                }
            });
            editPage.resetEdit();
        }
    }

    // What the template list page's operation (DialogView) answers besides the template choice.
    public PageState pageState;

    @Override
    public PageState getPageState() {
        return pageState;
    }

    @Override
    public void setState(PageState state) {
        pageState = state;
    }

    /** The task has no animation of its own: it closes outright. */
    @Override
    public void animateOut() {
        close();
    }

    /** The page's save state (2 while it saves a template). */
    @Override
    public int status() {
        return editPage.getSaveState();
    }

    @Override
    public void onHide() {
    }
}
