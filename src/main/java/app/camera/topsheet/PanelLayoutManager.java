/*
 * Lays out the panel list as a horizontal row and allows horizontal scrolling only while the
 * decoder it was given reports false.
 */
package app.camera.topsheet;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class PanelLayoutManager extends LinearLayoutManager {
    public final StringDecoder decoder;

    public PanelLayoutManager(Context context, StringDecoder decoder) {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; false keeps items in start-to-end
        // order.
        super(context, 0, false);
        this.decoder = decoder;
    }

    /**
     * Horizontal scrolling is allowed only when the decoder is present and reports {@code false}.
     */
    @Override
    public boolean canScrollHorizontally() {
        StringDecoder stringDecoder = this.decoder;
        // A null decoder maps to null, which never equals FALSE, so scrolling stays blocked.
        return Intrinsics.areEqual(stringDecoder == null ? null : Boolean.valueOf(stringDecoder.getAttemptCount()), Boolean.FALSE);
    }
}
