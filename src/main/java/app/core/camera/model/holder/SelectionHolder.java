package app.core.camera.model.holder;

/** Whether the cutout page's sticker selection is active; the page turns it off when it closes. */
public class SelectionHolder {
    public static final SelectionHolder instance = new SelectionHolder();

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
