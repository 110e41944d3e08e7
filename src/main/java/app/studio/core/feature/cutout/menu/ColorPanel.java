package app.studio.core.feature.cutout.menu;

/** The cutout page's colour panel; the page only keeps it. */
public class ColorPanel {
}
