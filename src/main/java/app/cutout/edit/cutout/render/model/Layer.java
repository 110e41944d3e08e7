package app.cutout.edit.cutout.render.model;

import android.graphics.Bitmap;

/** A rendered head: its picture and the info it was rendered with. */
public class Layer {
    public Bitmap bitmap;
    public final Info info = new Info();

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        /** The render level; level 1 with an edge of mode 1 shows no selected label. */
        public int level;
    }
}
