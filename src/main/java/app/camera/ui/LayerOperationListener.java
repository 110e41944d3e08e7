/*
 * A shared no-argument function that returns the current display size as an android.util.Size.
 */
package app.camera.ui;

import android.util.Size;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.camera.order.CameraUtils2;

public final class LayerOperationListener extends Lambda<Size> implements Function0<Size> {

    public static final LayerOperationListener INSTANCE = new LayerOperationListener();

    public LayerOperationListener() {
        super(0);
    }

    @Override
    public final Size invoke() {
        // getDisplaySize is called twice, once for each axis.
        return new Size(CameraUtils2.getDisplaySize().x, CameraUtils2.getDisplaySize().y);
    }
}
