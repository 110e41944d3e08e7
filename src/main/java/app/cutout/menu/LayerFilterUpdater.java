package app.cutout.menu;

/** Updates the filters of a cutout page's layers. */
public class LayerFilterUpdater {
}
