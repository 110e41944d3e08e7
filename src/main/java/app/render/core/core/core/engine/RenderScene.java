package app.render.core.core.core.engine;

/** A scene of the cutout renderer. */
public final class RenderScene {
    private RenderScene() {
    }

    /** What draws the scene; the cutout page only keeps it. */
    public interface Renderer {
    }
}
