package app.feature.core.photo.seekbar;

/** Range, value, track style and adjustment index the adjust page hands its seek bar. */
public class SeekBarConfig {
    public float min;
    public float max;
    public int alpha;
    public float value;
    public int index;

    public void setMin(float min) {
        this.min = min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
