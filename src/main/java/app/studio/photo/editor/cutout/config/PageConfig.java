package app.studio.photo.editor.cutout.config;

/** The operations the photo editor's cutout page is driven through. */
public interface PageConfig {
}
