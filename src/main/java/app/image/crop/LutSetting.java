/*
 * Pairs the Switchable enabled flag with a byte array and an intensity float.
 */
package app.image.crop;

public final class LutSetting extends Switchable {
    public byte[] lut;
    public float intensity;

    public LutSetting(boolean enabled, byte[] lut, float intensity) {
        super(enabled);
        // The array reference is stored as given and getLut returns that same reference, so writes
        // through either side are visible to both.
        this.lut = lut;
        this.intensity = intensity;
    }

    public final void setLut(byte[] lut) {
        this.lut = lut;
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public final byte[] getLut() {
        return this.lut;
    }

    public final float getIntensity() {
        return this.intensity;
    }
}
