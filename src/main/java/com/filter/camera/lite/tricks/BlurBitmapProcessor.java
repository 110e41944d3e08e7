/*
 * Fetches a Layer for the source string through the EventTracker singleton and waits on its
 * future. It then turns the layer's bytes into a bitmap, either through the layer's own provider
 * or by decoding them scaled to the screen size. Blurring is handed to a fast blur helper.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import com.filter.camera.lite.effects.blur.IllegalStateFailure;
import com.filter.camera.bitmap.util.StringDecoder;
import com.core.camera.crop.model.camera.Layer;
import app.crop.bitmap.BitmapProvider;
import com.core.camera.util.EventTracker;
import app.bitmap.util.BitmapUtils;

public final class BlurBitmapProcessor implements BitmapProcessor {
    @Override
    public Bitmap loadBitmap(Context ctx, String source) throws InterruptedException, ExecutionException {
        // Blocks the calling thread until the fetch completes; a null future or a null layer
        // leaves bytes and provider null, so the method returns null.
        Future<Layer> future = EventTracker.getInstance().fetch(source);
        Layer res = future == null ? null : future.get();
        byte[] bytes = res == null ? null : res.getData();
        BitmapProvider provider = res == null ? null : res.getProvider();
        // A ready provider decodes the bytes itself; otherwise they are scaled to the screen size.
        if (Intrinsics.areEqual(provider == null ? null : provider.isReady(), Boolean.TRUE)) {
            return provider.decodeBitmap(bytes);
        } else if (bytes != null) {
            return BitmapUtils.loadScaledBitmap(bytes, StringDecoder.getWidth(ctx), StringDecoder.getHeight(ctx), true);
        }
        return null;
    }

    @Override
    public Bitmap blur(Context ctx, Bitmap bmp, int radius) {

        // The radius argument is ignored; a fixed radius of 25 is used.
        Bitmap fastBlur = IllegalStateFailure.fastBlur(ctx, bmp, 25);

        // Callers that pass a different radius still get the radius-25 result.
        return fastBlur;
    }
}
