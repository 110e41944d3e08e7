/*
 * Builds a white-balance adjustment on a StickerView filter and pushes two uniforms:
 * "temperature", converted from a Kelvin-like value into a signed offset around 5000, and "tint",
 * passed through unchanged. The constructor applies both setters once, so the uniforms hold the
 * given values from the start.
 */
package app.filter3;

import app.gl.filter4.UniformUploader;
import kotlin.LazyKt;

public final class WhiteBalanceAdjustment extends BaseFragment {
    public WhiteBalanceAdjustment(float temperature, float tint) {
        super(
                new StickerView()
                , null, 2, null);

        LazyKt.lazy(TemperatureRange.INSTANCE);
        LazyKt.lazy(TintRange.INSTANCE);

        setTemperature(temperature);
        setTint(tint);
    }

    /**
     * At 5750 the offset is 750 * 0.00006 = 0.045, while at 4250 it is -750 * 0.0004 = -0.3;
     * exactly 5000 gives 0.
     */
    public final void setTemperature(float temperature) {
        // Offset from 5000K, scaled more strongly below 5000K than above
        UniformUploader.setUniform(this,
                ((float) (((double) temperature) - ((double) 5000.0f) >= ((double) 0.0f) ? ((double) 6.0E-5f) : ((double) 4.0E-4f))) * (temperature - 5000.0f), "temperature");
    }

    /**
     * No conversion is applied, so the value goes to the shader as given.
     */
    public final void setTint(float tint) {
        UniformUploader.setUniform(this, tint, "tint");
    }
}
