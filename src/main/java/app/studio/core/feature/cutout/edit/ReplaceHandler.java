package app.studio.core.feature.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.drawing.layers.LayerGroup;

/**
 * Replaces a layer's picture on the cutout page with a picked one: the given layer, else the
 * selected one; with neither, the picture comes as a new layer.
 */
public class ReplaceHandler {
    public final CutoutEditPage page;

    public ReplaceHandler(CutoutEditPage page) {
        this.page = page;
    }

    public void replace(LayerGroup target, String path) {
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            return;
        }
        LayerGroup sticker = target != null ? target : page.selectedSticker;
        if (sticker != null) {
            sticker.setBitmap(bitmap);
            page.layerChanged = true;
            page.updateViews();
        } else {
            page.addCutout(bitmap, new Matrix());
        }
    }
}
