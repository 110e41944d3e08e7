package app.display.hdr.device.common.dialog;

import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.Picture;

/** The pictures picked in the picker that is open now, looked up by path. */
public final class MediaHolder {
    private static final MediaHolder SELECTED = new MediaHolder();

    private MediaHolder() {
    }

    public static MediaHolder getSelected() {
        return SELECTED;
    }

    /** The picked picture at this path, null when none of the picked ones is there. */
    public Picture getPicture(String path) {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (helper == null || path == null) {
            return null;
        }
        for (Picture picture : helper.selectedPictures) {
            if (path.equals(picture.path)) {
                return picture;
            }
        }
        return null;
    }
}
