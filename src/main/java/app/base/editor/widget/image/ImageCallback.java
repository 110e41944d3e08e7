package app.base.editor.widget.image;

import android.graphics.Bitmap;

import app.base.editor.widget.model.edit.EditRendererBean;

/** What an editor widget works on, and where its resulting image goes. */
public interface ImageCallback {
    Bitmap getCurrentImage();

    void onImageLoaded(Bitmap bitmap, EditRendererBean stack);

    void onError(String errorDes);
}
