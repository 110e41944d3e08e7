/*
 * Adds one mutable float value to the Switchable enabled flag; the value is stored without any
 * check.
 */
package app.image.crop;

public class StickerView extends Switchable {
    public float value;

    public StickerView(boolean enabled, float value) {
        super(enabled);
        this.value = value;
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
