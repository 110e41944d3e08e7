package app.photo.base.editor.mask;

import android.graphics.Bitmap;

/** The mask of a cutout sticker: its mode, the page id it came from, its type and picture. */
public class MaskParams {
    public int mode;
    public String id;
    public int type;
    public Bitmap bitmap;
}
