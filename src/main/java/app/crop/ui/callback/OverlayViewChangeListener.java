package app.crop.ui.callback;

import android.graphics.RectF;

/** Told when the crop frame's rectangle changes. */
public interface OverlayViewChangeListener {
    void onCropRectChanged(RectF cropRect);
}
