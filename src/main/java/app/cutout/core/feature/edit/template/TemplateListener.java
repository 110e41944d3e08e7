package app.cutout.core.feature.edit.template;

/** Listens to the cutout page's template changes. */
public interface TemplateListener {
}
