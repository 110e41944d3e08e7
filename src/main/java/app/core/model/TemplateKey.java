package app.core.model;

/** Names the layer a template puts its mask on: the layer's id. */
public class TemplateKey {
    public final String id;

    public TemplateKey(String id) {
        this.id = id;
    }
}
