package app.camera.order;

import java.util.ArrayList;
import java.util.List;

import app.common.base.module.material.model.template.entity.Template;

/**
 * The templates the template page lists by category, kept for the process.
 */
public final class TemplateManager {
    public static final TemplateManager INSTANCE = new TemplateManager();

    public final List<Template> templates = new ArrayList<>();

    private TemplateManager() {
    }

    /** The live list; the page's category list shows it as it is. */
    public List<Template> getTemplates() {
        return templates;
    }
}
