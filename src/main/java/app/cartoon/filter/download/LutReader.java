/*
 * Turns a .cube file into the byte table held here: after the size header, each data row gives
 * three components, clamped to 0-1 and scaled to 0-255. Blank lines, # comments and rows not
 * starting with a digit, '.' or '-' are skipped, and a file whose rows do not fill the table fails
 * with IOException.
 */
package app.cartoon.filter.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a filter's colour table: a .cube text file ("LUT_3D_SIZE n", then n*n*n lines "r g b" in
 * 0-1, red fastest) into RGB bytes for a 3D texture.
 */
public final class LutReader {

    public final int size;
    public final byte[] bytes;

    public LutReader(int size, byte[] bytes) {
        this.size = size;
        this.bytes = bytes;
    }

    public static LutReader read(File file) throws IOException {
        int size = 0;
        byte[] bytes = null;
        int index = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("LUT_3D_SIZE")) {
                    // For example, LUT_3D_SIZE 33 gives 33*33*33*3 = 107811 bytes.
                    size = Integer.parseInt(line.substring("LUT_3D_SIZE".length()).trim());
                    bytes = new byte[size * size * size * 3];
                    continue;
                }
                if (bytes == null || !Character.isDigit(line.charAt(0)) && line.charAt(0) != '.' && line.charAt(0) != '-') {
                    continue;
                }
                String[] rgb = line.split("\\s+");
                // The index check drops rows beyond the table's end rather than overflowing it.
                for (int i = 0; i < 3 && index < bytes.length; i++) {
                    float v = Math.max(0f, Math.min(1f, Float.parseFloat(rgb[i])));
                    // 0.5 scales to round(127.5) = 128, and 1.2 is first clamped to 1, giving 255.
                    bytes[index++] = (byte) Math.round(v * 255f);
                }
            }
        }
        if (bytes == null || index != bytes.length) {
            throw new IOException("not a complete 3D table: " + file);
        }
        return new LutReader(size, bytes);
    }
}
