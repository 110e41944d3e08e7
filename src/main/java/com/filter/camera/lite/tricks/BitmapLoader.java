/*
 * Declares how to load a bitmap by file name and apply an integer color filter, each using a
 * Context.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

public interface BitmapLoader {

    /**
     * Implementations may propagate InterruptedException and ExecutionException, so callers must
     * handle both.
     */
    Bitmap loadBitmap(Context context, String fileName) throws InterruptedException, ExecutionException;
    Bitmap applyFilter(Context context, Bitmap bitmap, int colorFilter);
}
