package app.media.core.render.engine;

/** The engine the cutout page renders with. */
public class RenderEngine {
}
