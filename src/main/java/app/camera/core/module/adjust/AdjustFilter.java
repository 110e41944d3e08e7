package app.camera.core.module.adjust;

/** One adjustment the slider drives: its id, its current value and the range the value spans. */
public class AdjustFilter {
    public final int id;
    public float value;
    public final float min;
    public final float max;

    public AdjustFilter(int id, float value, float min, float max) {
        this.id = id;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public int getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
