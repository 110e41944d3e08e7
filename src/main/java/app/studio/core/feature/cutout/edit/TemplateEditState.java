package app.studio.core.feature.cutout.edit;

import app.common.base.module.material.model.template.entity.Template;
import app.core.model.TemplateKey;

/** The template edit's state: the chosen layer, the template's mask key and the template waiting to be switched to. */
public class TemplateEditState {
    /** The template a switch was confirmed for. */
    public static class Selection {
        public Template pending;

        public void setPending(Template template) {
            pending = template;
        }
    }

    public String id;
    public TemplateKey templateKey;
    public final Selection selection = new Selection();

    public String getId() {
        return id;
    }

    public TemplateKey getTemplateKey() {
        return templateKey;
    }

    public Selection getSelection() {
        return selection;
    }
}
