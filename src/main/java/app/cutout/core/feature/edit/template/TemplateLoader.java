package app.cutout.core.feature.edit.template;

/** Loads the cutout page's templates. */
public class TemplateLoader {
}
