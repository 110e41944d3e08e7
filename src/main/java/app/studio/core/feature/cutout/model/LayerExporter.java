package app.studio.core.feature.cutout.model;

/** Exports the cutout page's layers, starting from the one set current. */
public class LayerExporter {
    public Object current;

    public void setCurrent(Object current) {
        this.current = current;
    }
}
