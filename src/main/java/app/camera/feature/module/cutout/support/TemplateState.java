package app.camera.feature.module.cutout.support;

/** The template the page shows, by key. */
public class TemplateState {
    public String templateKey;
}
