/*
 * Builds an android Size from the x and y of CameraUtils2.getPreviewSize(), wrapped as a Kotlin
 * zero-argument function so it can serve as a lazy initializer.
 */
package valrirel;

import android.util.Size;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.camera.order.CameraUtils2;

public final class DisplaySizeSupplier extends Lambda<Size> implements Function0<Size> {
    public static final DisplaySizeSupplier INSTANCE = new DisplaySizeSupplier();

    @Override
    public final Size invoke() {
        return new Size(CameraUtils2.getPreviewSize().x, CameraUtils2.getPreviewSize().y);
    }

    public DisplaySizeSupplier() {
        super(0);
    }
}
