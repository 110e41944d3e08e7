package app.imaging.core.filters;

import app.filter3.Layer;
import app.filter3.WhiteBalanceAdjustment;
import app.gl.filter4.Framebuffer;

/** Colour temperature of the filter preview (5000 K leaves the picture as is), drawn by the white balance filter. */
public final class TemperatureFilter implements Layer {
    private final WhiteBalanceAdjustment whiteBalance;

    public TemperatureFilter(float temperature, float tint) {
        whiteBalance = new WhiteBalanceAdjustment(temperature, tint);
    }

    public void setValue(float temperature) {
        whiteBalance.setTemperature(temperature);
    }

    @Override
    public void filter(int index, Framebuffer canvas, boolean live) {
        whiteBalance.filter(index, canvas, live);
    }
}
