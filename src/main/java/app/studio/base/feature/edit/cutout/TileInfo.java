package app.studio.base.feature.edit.cutout;

/** The tile the cutout page shows. */
public class TileInfo {
}
