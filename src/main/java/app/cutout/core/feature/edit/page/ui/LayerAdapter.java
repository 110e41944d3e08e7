package app.cutout.core.feature.edit.page.ui;

/** Lists the cutout edit page's layers. */
public class LayerAdapter {
}
