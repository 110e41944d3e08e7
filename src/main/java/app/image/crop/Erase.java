/*
 * Holds a switchable erase setting: an optional bitmap plus two RangeSettings, touchRect and
 * showRect, with the enabled state kept by Switchable.
 */
package app.image.crop;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class Erase extends Switchable {
    public Bitmap bitmap;
    public RangeSettings showRect;
    public RangeSettings touchRect;

    public Erase(boolean enabled, Bitmap bitmap, RangeSettings touchRect, RangeSettings showRect) {
        super(enabled);
        // Both rectangles must be non-null here, while the bitmap may be null and can be set
        // later.
        Intrinsics.checkNotNullParameter(touchRect, "touchRect");
        Intrinsics.checkNotNullParameter(showRect, "showRect");
        this.bitmap = bitmap;
        this.touchRect = touchRect;
        this.showRect = showRect;
    }

    /**
     * Only the bitmap has a setter, so the rectangles change only by assigning the public fields.
     */
    public final RangeSettings getTouchRect() {
        return this.touchRect;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final RangeSettings getShowRect() {
        return this.showRect;
    }
}
