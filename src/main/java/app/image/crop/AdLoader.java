/*
 * Keeps a Switchable enabled flag plus min and max floats, each stored exactly as passed; nothing
 * here compares min with max.
 */
package app.image.crop;

public class AdLoader extends Switchable {
    public float min;
    public float max;

    public AdLoader(boolean enabled, float min, float max) {
        super(enabled);
        this.min = min;
        this.max = max;
    }

    public final void setMin(float min) {
        this.min = min;
    }

    public final void setMax(float max) {
        this.max = max;
    }

    public final float getMin() {
        return min;
    }

    public final float getMax() {
        return max;
    }
}
