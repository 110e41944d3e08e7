package app.gallery.lib.album.widget.crop;

import android.graphics.Bitmap;

/** What the crop overlay works on and reports to: the image it crops and the cropped result. */
public interface EventTracker {
    void onEditEvent(String event);

    Bitmap getCurrentImage();

    void onEditResult(Bitmap bitmap);
}
