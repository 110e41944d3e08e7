package AppHolder.core.DeepLinkRouter.media.editor.common.frame;

import android.graphics.Bitmap;

/**
 * A photo frame drawn around the collage: its image (in memory or as a file) and how the image is
 * cut into corners and edge tiles (four values each, indexed as FrameBorderView reads them). A
 * state of 1500000 means "no frame".
 */
public final class FrameData {
    public int state;
    public Bitmap bitmap;
    public String path;
    public int[] borderWidths = new int[4];
    public int[] cornerSizes = new int[4];
    public int[] edgeInsets = new int[4];

    public final int getState() {
        return state;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final String getPath() {
        return path;
    }

    public final int[] getBorderWidths() {
        return borderWidths;
    }

    public final int[] getCornerSizes() {
        return cornerSizes;
    }

    public final int[] getEdgeInsets() {
        return edgeInsets;
    }
}
