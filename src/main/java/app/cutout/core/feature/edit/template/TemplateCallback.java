package app.cutout.core.feature.edit.template;

/** Called back by the cutout page's template loading. */
public interface TemplateCallback {
}
