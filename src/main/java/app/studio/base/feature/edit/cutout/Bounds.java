package app.studio.base.feature.edit.cutout;

/** The bounds of the cutout page's canvas. */
public class Bounds {
}
