/*
 * Pairs a switchable enabled state with one Bitmap, which may be null and can be replaced through
 * setBitmap.
 */
package app.image.crop;

import android.graphics.Bitmap;

public final class Cartoon extends Switchable {
    public Bitmap bitmap;

    public Cartoon(boolean enabled, Bitmap bitmap) {
        super(enabled);
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
