/*
 * Checks that attaching a downloaded filter to the renderer yields exactly one colour-table filter
 * at the filter's default strength, that a later 0 to 100 strength reaches it as a fraction, and
 * that the filter's table file ends up as shader bytes. The test writes a small cube file, points
 * the filter at it, then polls because the bytes arrive off the test thread.
 */
package app.filter.media.ui.filter.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.ImageFilter;

/**
 * The photo's filter renderer takes the chosen filter: the store builds its colour-table filter
 * (the table read from the filter's download) at the filter's default strength, and a new
 * strength (0-100) reaches it as a fraction.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterStrengthRendererTest {

    @Test
    public void theChosenFilterIsDrawnAtTheChosenStrength() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File table = new File(context.getFilesDir(), "kodak.cube");
        // LUT_3D_SIZE 2 means 2 x 2 x 2 = 8 RGB lines follow, covering every mix of 0 and 1 with
        // red changing fastest.
        Files.write(table.toPath(), ("LUT_3D_SIZE 2\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n"
                + "0 0 1\n1 0 1\n0 1 1\n1 1 1\n").getBytes(StandardCharsets.UTF_8));
        Filter kodak = new Filter();
        kodak.id = 2001;
        kodak.name = "Kodak";
        kodak.percent = 0.8f;
        kodak.onLineFilterPath = table.getAbsolutePath();

        AdEventObserver renderer = new AdEventObserver();
        renderer.attach(context, kodak);
        assertEquals(1, renderer.getItems().size());
        ImageFilter drawn = (ImageFilter) renderer.getItems().get(0);
        assertSame(kodak, drawn.filter);
        assertEquals(0.8f, drawn.percent, 1e-6f);

        // 45 on the 0 to 100 scale becomes 45 / 100 = 0.45 on the same filter object, so no new
        // filter is built.
        renderer.reportProgress(45);
        assertEquals(0.45f, drawn.percent, 1e-6f);

        // Waits at most 200 x 10 ms, about two seconds, for the table to be parsed.
        for (int i = 0; i < 200 && kodak.shaderBytes == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(kodak.shaderBytes);
        // 8 table entries x 3 channels = 24 bytes; index 3 is the red of the second line (1 0 0),
        // so 1.0 is stored as the unsigned byte 255.
        assertEquals(2 * 2 * 2 * 3, kodak.shaderBytes.length);
        assertEquals((byte) 255, kodak.shaderBytes[3]);
        assertTrue(renderer.changed);
    }
}
