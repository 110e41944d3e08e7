package app.studio.photo.editor.cutout.model;

import android.graphics.Bitmap;

import app.ui.page.model.PageState;

/** One item of a saved cutout template: its kind, tool page, picture and source. */
public class SnapshotItem {
    /** 0: placed first (cutouts, scenes); others afterwards. */
    public int type;
    public PageState page;
    public Bitmap bitmap;
    public Source source;
    public Source tag;
    public int index;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Where an item came from: its text and the path of its picture. */
    public static class Source {
        public String text;
        public String source;

        public String getText() {
            return text;
        }
    }
}
