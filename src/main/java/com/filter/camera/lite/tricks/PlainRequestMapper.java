package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.filter.camera.lite.http.StickerView;

public final class PlainRequestMapper extends Lambda<StickerView<PhotoAdapter>> implements Function1<Object, StickerView<PhotoAdapter>> {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final PlainRequestMapper instance = new PlainRequestMapper();

    public PlainRequestMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final StickerView<PhotoAdapter> invoke(Object it) {
        // Passes the argument straight to buildPlainRequest without checking its type.
        FaceCheckBuildersKt instance2 = FaceCheckBuildersKt.instance;
        return FaceCheckBuildersKt.buildPlainRequest(instance2, it);
    }
}
