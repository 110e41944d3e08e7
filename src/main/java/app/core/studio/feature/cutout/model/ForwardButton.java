package app.core.studio.feature.cutout.model;

import app.core.studio.feature.cutout.listener.MenuClickListener;

/** The menu bar's forward button; its click goes to the listener set. */
public class ForwardButton {
    public MenuClickListener listener;

    public void setListener(MenuClickListener listener) {
        this.listener = listener;
    }
}
