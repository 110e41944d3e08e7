package app.photo.gallery.album.model;

import android.view.View;

/**
 * The cutout flow's guide over the album grid: shown once on the grid's last item view when it is
 * still valid. A picker caller hands it in with the picker's settings (PictureConfig overlay).
 */
public interface CutOutGuide {
    boolean isValid();

    void show(View anchor);
}
