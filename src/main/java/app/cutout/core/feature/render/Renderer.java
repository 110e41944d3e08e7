package app.cutout.core.feature.render;

/** Draws the cutout page's content. */
public class Renderer {
}
