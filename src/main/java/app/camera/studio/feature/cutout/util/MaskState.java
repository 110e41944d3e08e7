package app.camera.studio.feature.cutout.util;

import app.drawing.layers.MaskLayer;

/** The background's mask as it stood when a background was applied, with the page's own mask. */
public class MaskState {
    public final MaskLayer mask;
    public final MaskLayer pageMask;

    public MaskState(MaskLayer mask, MaskLayer pageMask) {
        this.mask = mask;
        this.pageMask = pageMask;
    }

    public static MaskState createFrom(MaskLayer mask, MaskLayer pageMask) {
        return new MaskState(mask, pageMask);
    }
}
