package app.editor.panel.edit.menu.common.border;

import AppHolder.core.DeepLinkRouter.media.editor.common.frame.FrameData;

/**
 * A frame of the frame panel: its id (1500000: no frame), whether it is locked (paid), and its art
 * and how it is cut (drawn by FrameBorderView).
 */
public class FrameItem {
    public int id;
    public boolean locked;
    public FrameData frame;

    public int getId() {
        return id;
    }

    public boolean isLocked() {
        return locked;
    }
}
