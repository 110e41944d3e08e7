/*
 * Adds a float strength to the enabled state, bitmap and rect inherited from AppContext.
 */
package app.image.crop;

import android.graphics.Bitmap;
import app.render.gl.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class Lut extends AppContext {
    public float strength;

    public Lut(boolean enabled, Bitmap bitmap, BaseFragment rect, float strength) {
        // Defaults 8 sets only bit 8, so flag starts false and the other three arguments pass
        // through.
        super(enabled, bitmap, rect, false, 8, null);
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.strength = strength;
    }

    public final float getStrength() {
        return this.strength;
    }

    public final void setStrength(float strength) {
        this.strength = strength;
    }
}
