/*
 * Adapts the album crop frame to an editor ImageCallback: setListener wraps the callback as the
 * frame's edit-result listener, which serves the image to crop from the callback and hands the
 * result back, and setCroppingImageView passes the frame its image view.
 */
package app.base.editor.widget.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.base.editor.widget.image.ImageCallback;
import app.gallery.lib.album.widget.crop.AppContext;
import app.gallery.lib.album.widget.crop.EventTracker;

/**
 * The editor's crop frame: the album crop frame, reporting to an ImageCallback. The cropped
 * image reaches the callback through onImageLoaded.
 */
public class CropOverlayView extends AppContext {

    public CropOverlayView(Context context) {
        super(context, null, 0);
    }

    public void setListener(final ImageCallback callback) {
        // A null callback clears the frame's listener rather than wrapping null.
        setMIAlbumEditResultListener(callback == null ? null : new EventTracker() {
            // Edit events are dropped; only the image and result matter here.
            @Override
            public void onEditEvent(String event) {
            }

            @Override
            public Bitmap getCurrentImage() {
                return callback.getCurrentImage();
            }

            @Override
            public void onEditResult(Bitmap bitmap) {
                // A crop carries no edit state, so the stack argument is null.
                callback.onImageLoaded(bitmap, null);
            }
        });
    }

    public void setCroppingImageView(ImageView imageView) {
        setMImageView(imageView);
    }
}
