package app.album.image;

import java.util.ArrayList;
import java.util.List;

import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureConfig;

/**
 * Holds what the open picker shares between its screens: the SelectionHelper of the current
 * pick (made from its PictureConfig), the pictures handed to the preview, and the list flags.
 */
public final class AppComponents {
    public static final AppComponents INSTANCE = new AppComponents();
    public static final AppComponents instance = INSTANCE;
    public static final AppComponents Companion = INSTANCE;

    public static SelectionHelper selectionHelper;

    public boolean enabled = true;
    public boolean ready;
    public boolean flag;
    public boolean resumed;
    public final ArrayList<Picture> pictures = new ArrayList<>();

    private AppComponents() {
    }

    public static SelectionHelper getSelectionHelper() {
        return selectionHelper;
    }

    /** Starts a pick with the given config: the screens read it through getSelectionHelper. */
    public static SelectionHelper setup(PictureConfig config) {
        selectionHelper = config == null ? null : new SelectionHelper(config);
        return selectionHelper;
    }

    public SelectionHelper createSelectionHelper() {
        return selectionHelper;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> list) {
        pictures.clear();
        if (list != null) {
            pictures.addAll(list);
        }
    }
}
