package app.studio.core.feature.cutout.component;

import android.graphics.Bitmap;

/** The cutout's layers as they were, kept to go back to. */
public class LayerSnapshot {
    public Bitmap bitmap;
}
