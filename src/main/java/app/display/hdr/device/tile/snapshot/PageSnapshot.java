package app.display.hdr.device.tile.snapshot;

import app.common.base.module.material.model.template.entity.Template;
import app.core.model.TemplateKey;
import app.drawing.layers.Layer;
import app.camera.core.ui.cutout.edit.CaptureEdits;
import app.studio.core.feature.cutout.edit.TemplateController;
import app.ui.camera.feature.edit.contract.CutoutEditHost;
import valrirel.StickerEditView3;

/** A template page as committed: its template and mask key, and the page's parts it was taken from. */
public class PageSnapshot {
    public TemplateController controller;
    public CutoutEditHost host;
    public StickerEditView3 editor;
    public Layer mask;
    public Template template;
    public TemplateKey key;
    public CaptureEdits layers;

    public static PageSnapshot create(TemplateController controller, CutoutEditHost host, StickerEditView3 editor,
                                      Layer mask, Template template, TemplateKey key, CaptureEdits layers) {
        PageSnapshot snapshot = new PageSnapshot();
        snapshot.controller = controller;
        snapshot.host = host;
        snapshot.editor = editor;
        snapshot.mask = mask;
        snapshot.template = template;
        snapshot.key = key;
        snapshot.layers = layers;
        return snapshot;
    }
}
