package app.cutout.editor.sticker.edit.snapshot;

import android.graphics.Bitmap;

import app.ui.page.model.PageState;
import camera.focus.EdgeState;

/** One edit applied to the cutout canvas: the tool page it came from, its element and picture. */
public class MaskParams {
    /** The tool page the edit belongs to; its id tells the kind of layer. */
    public PageState editView;
    /** The group the edit goes into; 0 makes a new group. */
    public int layerId;
    public Element sticker;
    /** The next edit applied along with this one, or null. */
    public MaskParams next;
    public float x;
    public float y;
    public float scale = 1f;
    public Bitmap bitmap;

    /** The edit's result picture. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The element's own picture, or null without an element. */
    public Bitmap sticker() {
        return sticker == null ? null : sticker.getBitmap();
    }

    /** The element of an edit. */
    public static class Element extends EdgeState {
        /** A copy of the element placed as this one is. */
        public EdgeState matrix() {
            return copy();
        }
    }
}
