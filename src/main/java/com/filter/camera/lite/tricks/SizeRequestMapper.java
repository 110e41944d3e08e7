package com.filter.camera.lite.tricks;

import android.graphics.BitmapFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.filter.camera.lite.http.StickerView;

/**
 * Maps any value to a sized face request, taking its width and height from the given decode
 * options.
 */
public final class SizeRequestMapper extends Lambda<StickerView<Face>> implements Function1<Object, StickerView<Face>> {
    public final BitmapFactory.Options options;

    public SizeRequestMapper(BitmapFactory.Options options) {
        super(1);
        this.options = options;
    }

    @Override // kotlin.jvm.functions.Function1
    public final StickerView<Face> invoke(Object it) {
        FaceCheckBuildersKt instance = FaceCheckBuildersKt.instance;
        // The dimensions are read on every call, so later changes to the shared Options object
        // show up in new requests.
        BitmapFactory.Options options = this.options;
        return FaceCheckBuildersKt.buildSizedRequest(instance, it, options.outWidth, options.outHeight);
    }
}
