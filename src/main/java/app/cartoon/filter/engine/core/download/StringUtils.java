package app.cartoon.filter.engine.core.download;

import app.cartoon.filter.download.LutReader;

/**
 * The filter renderer the photo editor's filter preview asks for: the filter's colour table (a
 * size^3 RGB table, red fastest) mixed into each pixel at a strength (0: the photo, 1: the table's
 * colours). Works on the CPU, so a preview renders off the UI thread without a GL context.
 */
public class StringUtils {
    public final int size;
    public final byte[] table;
    public float strength = 1f;

    public StringUtils(LutReader lut) {
        this.size = lut.size;
        this.table = lut.bytes;
    }

    public void setStrength(float strength) {
        this.strength = Math.max(0f, Math.min(1f, strength));
    }

    /** Maps each ARGB pixel through the table (nearest entry), mixed by the strength. */
    public void apply(int[] pixels) {
        int last = size - 1;
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            int index = 3 * (Math.round(r * last / 255f)
                    + size * (Math.round(g * last / 255f) + size * Math.round(b * last / 255f)));
            int tr = table[index] & 0xFF;
            int tg = table[index + 1] & 0xFF;
            int tb = table[index + 2] & 0xFF;
            r = Math.round(r + (tr - r) * strength);
            g = Math.round(g + (tg - g) * strength);
            b = Math.round(b + (tb - b) * strength);
            pixels[i] = (pixel & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
    }

    /** Nothing is held beyond the table; kept for the render's end. */
    public void finish() {
    }
}
