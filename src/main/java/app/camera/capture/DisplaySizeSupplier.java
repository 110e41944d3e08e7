/*
 * Supplies the display size from CameraUtils2.getDisplaySize() as a Size, through a shared Kotlin
 * no-argument function instance.
 */
package app.camera.capture;

import android.util.Size;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.camera.order.CameraUtils2;

public final class DisplaySizeSupplier extends Lambda<Size> implements Function0<Size> {
    public static final DisplaySizeSupplier INSTANCE = new DisplaySizeSupplier();

    @Override
    public final Size invoke() {
        // getDisplaySize is called twice, once for each coordinate.
        return new Size(CameraUtils2.getDisplaySize().x, CameraUtils2.getDisplaySize().y);
    }

    public DisplaySizeSupplier() {
        // Passes 0 to the Lambda constructor.
        super(0);
    }
}
