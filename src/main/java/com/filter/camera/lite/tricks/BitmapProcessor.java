package com.filter.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

/**
 * Loads a picture handed over under a key and blurs it (as BlurBitmapProcessor does).
 */
public interface BitmapProcessor {
    Bitmap loadBitmap(Context ctx, String source) throws InterruptedException, ExecutionException;

    Bitmap blur(Context ctx, Bitmap bmp, int radius);
}
