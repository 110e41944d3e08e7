package app.studio.core.feature.cutout.component;

import android.graphics.Bitmap;

/** The result of a cutout: the cut picture and its path. */
public class CutoutResult {
    public Bitmap bitmap;
    public String path;
}
