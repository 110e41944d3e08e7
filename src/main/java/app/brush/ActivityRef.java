/*
 * Turns a bitmap's alpha channel into an edge mask. load keeps each alpha in pixels, and
 * getGradientValues scores interior pixels with calc. toBitmap scales the scores so the largest
 * becomes 255, gives those reaching threshold one colour and makes the rest transparent. load must
 * run before toBitmap, release drops the array, and cancel makes toBitmap return null at its next
 * check.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Array;

public class ActivityRef {
  public int[] pixels;
  public int width;
  public int height;
  public int size;

  public int threshold = -1;
  public boolean cancelled = false;

  public ActivityRef(int threshold) {
    this.threshold = threshold;
  }

  public void cancel() {
    this.cancelled = true;
  }

  /**
   * Keeps only the alpha of each pixel. The shift fills with zeros, so alpha 0xFF stores 255 and 0x80
   * stores 128.
   */
  public void load(Bitmap bitmap) {
    width = bitmap.getWidth();
    height = bitmap.getHeight();
    size = width * height;

    int[] scanLine = new int[width * height];

    int offset = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        scanLine[offset] = bitmap.getPixel(x, y);
        offset++;
      }
    }


    pixels = new int[width * height];
    for (int x = 0; x < scanLine.length; x++) {
      pixels[x] = (scanLine[x] & 0xff000000 & 0xff000000) >>> 24;
    }
  }

  public void release() {
    pixels = null;
  }

  public int getPixel(int x, int y) {
    return pixels[width * y + x] ;
  }

  public Bitmap toBitmap() {
    if (cancelled) return null;

    int[] scanLine = new int[width * height];

    float[] values = getGradientValues();


    float max = values[0];
    for (int i = 1; i < values.length; i++) {
      if (values[i] > max) max = values[i];
    }

    // If every score is 0, scale is infinite and 0 * scale is NaN, which Math.round turns into 0,
    // so only a threshold of 0 marks pixels.
    float scale = 255f/max;

    // Indexed [x][y]; border pixels, and every pixel when threshold is negative, stay 0.
    int[][] newArray = (int[][]) Array.newInstance(int.class, width, height);

    if (threshold >= 0) {
      for (int y = 1; y < height-1; y++) {
        for (int x = 1; x < width-1; x++) {
          if (Math.round(values[y * width + x] * scale) >= threshold) {
            newArray[x][y] = Color.parseColor("#FF2D67");
          } else {
            newArray[x][y] = Color.parseColor("#00000000");
          }
        }
      }
    }

    int offset = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        scanLine[offset] = newArray[x][y];
        offset++;
      }
    }

    if (cancelled) return null;

    Bitmap bitmap = Bitmap.createBitmap(scanLine, width, height, Bitmap.Config.ALPHA_8);

    if (cancelled) return null;

    return bitmap;
  }

  public final int calc(int x, int y) {
    // Combines the 2x2 square at (x, y): alphas of 255 on its top row and 0 below give (255 - 0) +
    // 255 - 0 = 510, and a uniform square gives 0.
    return ((getPixel(x, y) - getPixel(x+1, y+1))  + getPixel(x+1, y)) - getPixel(x, y+1);
  }

  public float[] getGradientValues() {
    float[] values = new float[size];

    // Stopping at width - 2 and height - 2 keeps calc's x + 1 and y + 1 reads inside the image.
    for (int y = 1; y < height-1; y++) {
      for (int x = 1; x < width-1; x++) {
        int det = calc(x, y);

        float absDet = Math.abs(det);
        values[y * width + x] = absDet;

      }
    }

    return values;
  }
}
