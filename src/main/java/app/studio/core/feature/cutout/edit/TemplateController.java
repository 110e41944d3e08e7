package app.studio.core.feature.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.common.base.module.material.model.template.entity.Template;
import app.display.hdr.device.tile.snapshot.EventTracker;
import app.display.hdr.device.tile.snapshot.PageSnapshot;
import app.camera.core.ui.cutout.edit.CaptureEdits;
import app.drawing.layers.Layer;
import app.tile.snapshot.ImageTaskHelper;

/**
 * The cutout page's template switch: the background mask and layer snapshots taken when a template
 * task starts, and the committed and draft page snapshots.
 */
public class TemplateController {
    public ImageTaskHelper maskParams = ImageTaskHelper.create();
    public List<EventTracker> layers = new ArrayList<>();
    public PageSnapshot snapshot;
    public PageSnapshot draftSnapshot;

    public void setMaskParams(EventTracker mask) {
        maskParams.maskParams = mask;
    }

    public void setDraftSnapshot(PageSnapshot draft) {
        draftSnapshot = draft;
    }

    /** Takes a snapshot of each of the editor's layers where the manager holds it. */
    public void getLayers(List<Layer> editorLayers, CaptureEdits manager) {
        layers = new ArrayList<>();
        for (Layer layer : editorLayers) {
            layers.add(EventTracker.create(layer, manager.getBounds(layer).getBounds()));
        }
    }

    /** The template of the committed page; null before one is committed. */
    public Template currentPage() {
        return snapshot == null ? null : snapshot.template;
    }

    public void setCurrentPage(PageSnapshot page) {
        snapshot = page;
    }
}
