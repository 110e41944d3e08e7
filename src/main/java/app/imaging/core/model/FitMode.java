package app.imaging.core.model;

import app.filter.math.FitConfig;
import app.filter.math.HAlign;
import app.filter.math.ScaleMode;
import app.filter.math.VAlign;

/** How a picture is fitted into its view. CENTER_CROP fills the view, centred, cutting what overflows. */
public final class FitMode {
    public static final FitConfig CENTER_CROP = new FitConfig(HAlign.center, VAlign.center, ScaleMode.aspectFillInside);
}
