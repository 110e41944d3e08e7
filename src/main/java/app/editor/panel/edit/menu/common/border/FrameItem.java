package app.editor.panel.edit.menu.common.border;

/** A frame of the frame panel: its id and whether it is locked (paid). */
public class FrameItem {
    public int id;
    public boolean locked;

    public int getId() {
        return id;
    }

    public boolean isLocked() {
        return locked;
    }
}
