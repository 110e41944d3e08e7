/*
 * Kotlin-style extension helper that sets a View's horizontal and vertical scale to one shared
 * factor.
 */
package app.camera.topsheet;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AdConfig2 {
    public static final void setUniformScale(View $this$setUniformScale, float scale) {
        Intrinsics.checkNotNullParameter($this$setUniformScale, "<this>");
        $this$setUniformScale.setScaleX(scale);
        $this$setUniformScale.setScaleY(scale);
    }
}
