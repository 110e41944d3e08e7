package app.cutout.dialog;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.cutout.core.editor.panel.menu.ListUtils;

/**
 * A cut result: the ids under which the original picture, its mask and the brush strokes are kept
 * in the bitmap cache, the cut bitmap itself and, when the cut reaches outside the picture, its rect.
 */
public class BitmapResult {
    public String id;
    public String maskId;
    public String paintId;
    public Bitmap bitmap;
    public Rect rect;

    /** The same ids and rect, without the bitmap: a page editing it again adds its own mask id. */
    public BitmapResult getBitmapRef() {
        BitmapResult ref = new BitmapResult();
        ref.id = id;
        ref.maskId = maskId;
        ref.paintId = paintId;
        ref.rect = rect;
        return ref;
    }

    public Bitmap getOriginal() {
        return id == null ? null : ListUtils.getInstance().getBitmap(id);
    }

    public Bitmap getPaint() {
        return paintId == null ? null : ListUtils.getInstance().getBitmap(paintId);
    }
}
