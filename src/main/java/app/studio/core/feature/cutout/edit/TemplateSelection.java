package app.studio.core.feature.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import app.common.base.module.material.model.template.entity.Template;
import app.display.hdr.device.tile.snapshot.EventTracker;

/** The template the page shows now, and the snapshots of the layers it put on the page. */
public class TemplateSelection {
    public Template templateId;
    public List<EventTracker> layers = new ArrayList<>();

    public TemplateSelection(Template template) {
        this.templateId = template;
    }
}
