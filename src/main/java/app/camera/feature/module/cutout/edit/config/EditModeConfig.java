package app.camera.feature.module.cutout.edit.config;

/** The canvas's edit mode setting: brush width, whether editing is on, and the mode. */
public class EditModeConfig {
    public int width;
    public boolean enabled;
    public int mode;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
