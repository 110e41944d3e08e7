package app.core.studio.feature.cutout.listener;

/** A listener on the cutout page's tool bar; closed when its tool closes. */
public interface ToolListener {
    void close();
}
