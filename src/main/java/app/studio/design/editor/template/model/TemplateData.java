package app.studio.design.editor.template.model;

import app.studio.design.editor.background.Background;

/**
 * The template-wide data an edit changes: its background.
 */
public class TemplateData {
    public Background background;

    public static TemplateData of(Background background) {
        TemplateData data = new TemplateData();
        data.background = background;
        return data;
    }

    public static TemplateData empty() {
        return new TemplateData();
    }

    /** A copy that later changes to this data leave alone. */
    public TemplateData build() {
        return of(background == null ? null : background.copy());
    }

    @Override
    public String toString() {
        return "{background=" + (background == null ? null : background.path) + "}";
    }
}
