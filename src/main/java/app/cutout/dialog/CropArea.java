package app.cutout.dialog;

import android.graphics.Bitmap;

import java.util.List;

import app.drawing.layers.LayerGroup;

/**
 * An area cut out of a picture: its id, key and name, and the bitmap it holds.
 */
public class CropArea {
    public String id;
    public String key;
    public String name;
    public Bitmap bitmap;
    /** The paths of the area's picture and of its cutout mask. */
    public String path;
    /** Where the crop sits in the picture, in picture pixels; null for the whole picture. */
    public android.graphics.RectF rect;
    /** The template the area was cut for. */
    public String template;
    public String maskPath;
    /** The mask layers cut out with the area; null when it has none. */
    public List<LayerGroup> maskStickers;
    /** The area's cut picture; null until it is cut. */
    public Bitmap cutResult;

    public CropArea() {
    }

    /** The area of the sticker's picture. */
    public CropArea(LayerGroup sticker) {
        bitmap = sticker.getBitmap();
    }

    /** The key the area's picture is cached under: its path, or its id when it has none. */
    public String computeKey() {
        return path != null ? path : id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
