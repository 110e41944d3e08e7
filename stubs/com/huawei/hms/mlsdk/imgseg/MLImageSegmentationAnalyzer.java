// Stand-in for the Huawei ML Kit segmentation analyzer, which is not served. The vendor's on-device model
// is not here: the foreground is the pixels that differ from the picture's border colour (the colour most
// often seen on its edge); the rest is made transparent. A picture with no such pixels has no foreground.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.HashMap;
import java.util.Map;

public class MLImageSegmentationAnalyzer {
    private static final int TOLERANCE = 48;

    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap picture = frame == null ? null : frame.readBitmap();
        if (picture == null || picture.isRecycled()) {
            return Task.forException(new IllegalArgumentException("no picture to analyse"));
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int border = borderColour(pixels, width, height);
        int kept = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (distance(pixels[i], border) > TOLERANCE) {
                kept++;
            } else {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        if (kept == 0) {
            return Task.forResult(new MLImageSegmentation(null));
        }
        return Task.forResult(new MLImageSegmentation(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)));
    }

    private static int borderColour(int[] pixels, int width, int height) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = pixels[0];
        int bestCount = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if (x != 0 && y != 0 && x != width - 1 && y != height - 1) continue;
            int count = counts.merge(pixels[i], 1, Integer::sum);
            if (count > bestCount) {
                bestCount = count;
                best = pixels[i];
            }
        }
        return best;
    }

    private static int distance(int a, int b) {
        return Math.max(Math.abs(Color.red(a) - Color.red(b)),
                Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
    }

    public void stop() {
    }
}
