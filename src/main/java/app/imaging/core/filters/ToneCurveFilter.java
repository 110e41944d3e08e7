package app.imaging.core.filters;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.filter.math.Direction;
import app.filter3.BaseFragment;
import app.imaging.core.model.CurvePoint;

/**
 * Tone curves of the filter preview: one for all channels (rgb) and one per channel. The curves
 * are turned into the 256-level lookup row the app's tone curve filter draws with; each channel
 * goes through its own curve, then through the rgb curve. Points are joined by straight lines.
 */
public final class ToneCurveFilter extends BaseFragment {
    private static final CurvePoint[] IDENTITY = {new CurvePoint(0f, 0f), new CurvePoint(255f, 255f)};

    private final app.filter3.ToneCurveFilter filter;
    private CurvePoint[] rgb;
    private CurvePoint[] red;
    private CurvePoint[] green;
    private CurvePoint[] blue = IDENTITY;

    public ToneCurveFilter(CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green) {
        this(new app.filter3.ToneCurveFilter(), rgb, red, green);
    }

    private ToneCurveFilter(app.filter3.ToneCurveFilter filter, CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green) {
        super(filter, Direction.UP);
        this.filter = filter;
        this.rgb = rgb;
        this.red = red;
        this.green = green;
        update();
    }

    public void setRgb(CurvePoint[] points) {
        rgb = points;
        update();
    }

    public void setRed(CurvePoint[] points) {
        red = points;
        update();
    }

    public void setGreen(CurvePoint[] points) {
        green = points;
        update();
    }

    public void setBlue(CurvePoint[] points) {
        blue = points;
        update();
    }

    private void update() {
        Bitmap row = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
        for (int level = 0; level < 256; level++) {
            row.setPixel(level, 0, Color.rgb(level(rgb, level(red, level)), level(rgb, level(green, level)),
                    level(rgb, level(blue, level))));
        }
        filter.setBitmap(row);
    }

    /** The output level of a curve at an input level, between its two nearest points. */
    static int level(CurvePoint[] curve, int input) {
        if (curve == null || curve.length == 0) {
            return input;
        }
        CurvePoint previous = curve[0];
        if (input <= previous.x) {
            return clamp(previous.y);
        }
        for (CurvePoint point : curve) {
            if (input <= point.x) {
                float t = (input - previous.x) / (point.x - previous.x);
                return clamp(previous.y + t * (point.y - previous.y));
            }
            previous = point;
        }
        return clamp(previous.y);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
