package app.studio.core.ui.layer;

/** Hosts the layers of the cutout background page. */
public interface LayerHost {
}
