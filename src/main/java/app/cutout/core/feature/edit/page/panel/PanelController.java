package app.cutout.core.feature.edit.page.panel;

/** Drives the cutout edit page's panels. */
public interface PanelController {
}
