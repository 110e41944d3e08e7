package app.ui.contract;

import java.util.List;

import app.cutout.edit.cutout.render.model.Layer;
import app.cutout.menu.StickerLayerController;
import camera.focus.EdgeState;

/**
 * The presenter of the makehead list (cutout.makehead.feed.MakeheadListFragment): it gives the
 * outline and the head layers to list and takes the list's clicks.
 */
public interface PageHost {
    void onShow();

    void onRetry();

    void onSubmit();

    /** The outline row's actions. */
    void onPrimaryAction();

    void onSecondaryAction();

    void onTertiaryAction();

    /** The trailing add row. */
    void onOpenSettings();

    /** A head row's actions. */
    void onOpenItem(Layer layer);

    void onRemoveItem(Layer layer);

    void onSelectItem(Layer layer);

    /** The chosen outline, null when none is chosen. */
    EdgeState getSelected();

    /** The head layers, in canvas order. */
    List<Layer> getLayers();

    /** Finds the page that edits a layer. */
    StickerLayerController getThrottle();
}
