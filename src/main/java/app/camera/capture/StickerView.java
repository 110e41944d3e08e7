/*
 * Kotlin zero-argument function whose shared INSTANCE yields a new default Paint on each invoke.
 */
package app.camera.capture;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StickerView extends Lambda<Paint> implements Function0<Paint> {
    public static final StickerView INSTANCE = new StickerView();

    public StickerView() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        return new Paint();
    }
}
