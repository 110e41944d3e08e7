package app.editor.core.feature.slider;

/** One slider of a seek bar: its range, step, value and index. */
public class SliderConfig {
    public float min;
    public float max;
    public float step;
    public float value;
    public int index;

    public void setMin(float min) {
        this.min = min;
    }

    public float getMin() {
        return min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMax() {
        return max;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
