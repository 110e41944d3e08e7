package app.cutout.core.feature.edit.page.ui;

/** The cutout edit page's panel. */
public class EditPanel {
}
