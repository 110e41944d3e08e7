package tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * Stand-in for the device's face detector (the framework's native part, which Robolectric lacks and
 * which made every picture faceless): a picture shows one face, at its middle, when its middle
 * differs from its border colour (something in front of a background) and is not too dark to
 * show one (mean brightness under 32 of 255, as the face tricks server's stand-in rules).
 * Registered for every test and the start command in robolectric.properties.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private int width;
    private int height;

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] border = new int[4];
        int[] middle = new int[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
                boolean centre = Math.abs(x - width / 2) < width / 4 && Math.abs(y - height / 2) < height / 4;
                if (edge || centre) {
                    int pixel = bitmap.getPixel(x, y);
                    int[] sum = edge ? border : middle;
                    sum[0] += Color.red(pixel);
                    sum[1] += Color.green(pixel);
                    sum[2] += Color.blue(pixel);
                    sum[3]++;
                }
            }
        }
        if (border[3] == 0 || middle[3] == 0) {
            return 0;
        }
        int difference = 0;
        for (int c = 0; c < 3; c++) {
            difference += Math.abs(middle[c] / middle[3] - border[c] / border[3]);
        }
        int brightness = (middle[0] + middle[1] + middle[2]) / 3 / middle[3];
        return difference > 48 && brightness >= 32 ? 1 : 0;
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int index) throws ReflectiveOperationException {
        set(face, "mConfidence", 0.6f);
        set(face, "mMidPointX", width / 2f);
        set(face, "mMidPointY", height / 2f);
        set(face, "mEyesDist", width / 5f);
    }

    private static void set(FaceDetector.Face face, String name, float value) throws ReflectiveOperationException {
        Field field = FaceDetector.Face.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setFloat(face, value);
    }
}
