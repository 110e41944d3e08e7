package app.studio.core.feature.cutout.app;

/** An item picked in the cutout page's menus; the page keeps the last one. */
public class CutoutItem {
}
