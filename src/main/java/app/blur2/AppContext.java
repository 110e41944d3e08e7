/*
 * Pixelates a rectangle of a bitmap into square blocks of one colour and returns the result as a
 * new bitmap. blur copies every pixel into an array and the rectangle into a second array. It has
 * fillBlock paint a grid of blocks over that second array, then writes it back and builds the
 * output.
 */
package app.blur2;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 添加马赛克效果(像素效果的核心类)
 *
 */
public class AppContext {
    public static Bitmap blur(final Bitmap bitmap, Rect rect, int blockSize) throws OutOfMemoryError {
        // Null, zero-sized or recycled input yields null instead of a bitmap.
        if( bitmap == null || bitmap.getWidth()==0 || bitmap.getHeight()==0 || bitmap.isRecycled())
            return null;
        // Sizes below 4, including zero and negatives, are raised to 4, so the block count never
        // divides by zero.
        if (blockSize < 4) {
            blockSize = 4;
        }
        if (rect == null) {
            rect = new Rect();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // An empty rect means the whole image, and the caller's Rect object is overwritten with
        // these bounds.
        if (rect.isEmpty()) {
            rect.set(0, 0, width, height);
        }
        int rectWidth = rect.width();
        int rectHeight = rect.height();
        final int[] pixel = new int[width * height];
        bitmap.getPixels(pixel, 0, width, 0, 0, width, height);
        // Blocks are filled in a copy of the rect so that they stop at its edges.
        int areaWidth = Math.max(0, Math.min(rect.right, width) - rect.left);
        int areaHeight = Math.max(0, Math.min(rect.bottom, height) - rect.top);
        final int[] area = new int[areaWidth * areaHeight];
        for (int y = 0; y < areaHeight; y++) {
            // Rows of the rect are not contiguous in the full array, so each is copied separately
            // from (top + y) * width + left.
            System.arraycopy(pixel, (rect.top + y) * width + rect.left, area, y * areaWidth, areaWidth);
        }
        float heightF = areaHeight;
        // Float division lets ceil round up, so a partial edge block is still filled: height 10
        // with blockSize 4 gives ceil(2.5) = 3 rows.
        int rows = (int) Math.ceil(heightF / blockSize);
        int cols = (int) Math.ceil((float) areaWidth / blockSize);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                fillBlock(area, col * blockSize, row * blockSize, blockSize, areaWidth, areaHeight);
            }
        }
        for (int y = 0; y < areaHeight; y++) {
            System.arraycopy(area, y * areaWidth, pixel, (rect.top + y) * width + rect.left, areaWidth);
        }
        return Bitmap.createBitmap(pixel, width, height, Bitmap.Config.ARGB_4444);
    }

    // Fills the block starting at (left, top) with the colour of its centre pixel, clamped to the image.
    public static void fillBlock(int[] pixels, int left, int top, int size, int width, int height) {
        // The loops include right and bottom, so a block spans size + 1 pixels, and the next block
        // repaints the shared column or row. For width 10, size 4 and left 8, right 12 clamps to 9
        // and centreX 10 clamps to 9.
        int right = left + size;
        int bottom = top + size;
        int maxX = width - 1;
        int maxY = height - 1;
        if (right > maxX) {
            right = maxX;
        }
        if (bottom > maxY) {
            bottom = maxY;
        }
        int centerX = left + (size / 2);
        int centerY = top + (size / 2);
        if (centerY > maxY) {
            centerY = maxY;
        }
        if (centerX > maxX) {
            centerX = maxX;
        }
        int color = pixels[(centerY * width) + centerX];
        while (top <= bottom) {
            int rowStart = top * width;
            for (int x = left; x <= right; x++) {
                pixels[rowStart + x] = color;
            }
            top++;
        }
    }
}
