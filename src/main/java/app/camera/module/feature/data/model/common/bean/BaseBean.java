package app.camera.module.feature.data.model.common.bean;

/** What every listed camera material carries: its id, its name and its layer. */
public abstract class BaseBean {
    public final String id;
    public final String name;
    public final Layer layer;

    protected BaseBean(String id, String name, Layer layer) {
        this.id = id;
        this.name = name;
        this.layer = layer;
    }
}
