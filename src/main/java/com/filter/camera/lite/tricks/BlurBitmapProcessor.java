/*
 * Fetches a Layer result from a pending Future keyed by the source string and turns it into a
 * Bitmap, either through the layer's MaskParams or by decoding its bytes scaled to the screen
 * size. The same class also blurs bitmaps with a fixed radius.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.cutout.menu.IllegalStateFailure;
import app.common.base.ui.util.DimenUtils;
import app.image.loader.crop.bitmap.core.Layer;
import app.photo.core.model.layer.data.MaskParams;
import app.cache.config2.EventTracker;
import app.bitmap.util.BitmapUtils;

public final class BlurBitmapProcessor implements BitmapProcessor {
    @Override
    public Bitmap loadBitmap(Context ctx, String source) throws InterruptedException, ExecutionException {
        // Blocks until the layer is ready; a missing future or a null layer leads to a null
        // return.
        Future<Layer> future = EventTracker.getInstance().takeFuture(source);
        Layer res = future == null ? null : future.get();
        byte[] bytes = res == null ? null : res.getData();
        MaskParams provider = res == null ? null : res.getParams();
        // A ready provider decodes the bytes itself; otherwise they are scaled to the screen size.
        if (Intrinsics.areEqual(provider == null ? null : provider.isEnabled(), Boolean.TRUE)) {
            return provider.applyMask(bytes);
        } else if (bytes != null) {
            return BitmapUtils.loadScaledBitmapFromBytes(bytes, DimenUtils.getWidth(ctx), DimenUtils.getHeight(ctx), true);
        }
        // Reached when no enabled provider exists and the layer has no bytes.
        return null;
    }

    @Override
    public Bitmap blur(Context ctx, Bitmap bmp, int radius) {

        // The radius argument is ignored; a fixed radius of 25 is used.
        Bitmap fastBlur = IllegalStateFailure.blurBitmap(ctx, bmp, 25);

        return fastBlur;
    }
}
