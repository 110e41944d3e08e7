package app.camera.core.ui.page.model.renderer.bean;

/** An edit renderer picked in the cutout editor: its key, its name and whether it changed since the last save. */
public class EditRendererBean {
    public String key;
    public String name;
    public boolean dirty;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
