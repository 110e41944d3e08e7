package app.core.studio.feature.cutout.model;

/** The page's before/after preview. */
public class PreviewModel {
}
