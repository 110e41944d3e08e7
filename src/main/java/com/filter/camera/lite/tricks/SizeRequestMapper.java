/*
 * Converts an object into a PagedResult of EditResult by calling
 * FaceCheckBuildersKt.buildSizedRequest with the width and height held in a BitmapFactory.Options.
 */
package com.filter.camera.lite.tricks;

import android.graphics.BitmapFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;

public final class SizeRequestMapper extends Lambda<PagedResult<EditResult>> implements Function1<Object, PagedResult<EditResult>> {
    public final BitmapFactory.Options options;

    public SizeRequestMapper(BitmapFactory.Options options) {
        super(1);
        this.options = options;
    }

    @Override // kotlin.jvm.functions.Function1
    public final PagedResult<EditResult> invoke(Object it) {
        FaceCheckBuildersKt instance = FaceCheckBuildersKt.instance;
        // outWidth and outHeight are read at each call, not at construction, so dimensions set
        // later on the same Options are the ones passed.
        BitmapFactory.Options options = this.options;
        return FaceCheckBuildersKt.buildSizedRequest(instance, it, options.outWidth, options.outHeight);
    }
}
