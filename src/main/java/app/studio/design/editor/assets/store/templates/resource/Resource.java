package app.studio.design.editor.assets.store.templates.resource;

/**
 * A downloaded template resource.
 */
public class Resource {
    public String id;
    public String path;

    /** The resource as the template's history prints it. */
    public String StickerHelper() {
        return "{id=" + id + ", path=" + path + "}";
    }
}
