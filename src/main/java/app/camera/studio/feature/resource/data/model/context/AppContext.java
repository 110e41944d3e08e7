package app.camera.studio.feature.resource.data.model.context;

/** A picked source on the cutout tool bar: its file and the mode it is shown with. */
public class AppContext {
    public String path;
    public String mode;

    public AppContext(String path, String mode) {
        this.path = path;
        this.mode = mode;
    }

    public String getPath() {
        return path;
    }

    public String getMode() {
        return mode;
    }
}
