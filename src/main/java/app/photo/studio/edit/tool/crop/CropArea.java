package app.photo.studio.edit.tool.crop;

import android.graphics.Rect;

/**
 * The part of a layer's picture that stays after cropping, in the picture's pixels.
 */
public class CropArea {
    public Rect rect;
}
