/*
 * Supplies the current display size as a Size through invoke, reading
 * CameraUtils2.getDisplaySize() once for the width and again for the height, and exposes one
 * shared INSTANCE.
 */
package app.camera.capture;

import android.util.Size;

import runtime.core.functions.Callback2;

import runtime.core.internal.ParamsTask;

import app.camera.order.CameraUtils2;

public final class DisplaySizeSupplier extends ParamsTask<Size> implements Callback2<Size> {
    public static final DisplaySizeSupplier INSTANCE = new DisplaySizeSupplier();

    @Override
    public final Size invoke() {
        return new Size(CameraUtils2.getDisplaySize().x, CameraUtils2.getDisplaySize().y);
    }

    public DisplaySizeSupplier() {
        super(0);
    }
}
