package app.camera.base.feature.cutout.edit.editor;

/** The editor of the cutout's background: whether it goes on to the next step, and how it shows. */
public class BackgroundEditor {
    public boolean next;
    public int displayMode;

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
