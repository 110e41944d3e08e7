/*
 * Maps any input object to a PagedResult of FaceFusionBean by delegating to
 * FaceCheckBuildersKt.buildPlainRequest with that class's singleton instance. Nothing is stored
 * between calls.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;

public final class PlainRequestMapper extends Lambda<PagedResult<FaceFusionBean>> implements Function1<Object, PagedResult<FaceFusionBean>> {
    public static final PlainRequestMapper instance = new PlainRequestMapper();

    public PlainRequestMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final PagedResult<FaceFusionBean> invoke(Object it) {
        FaceCheckBuildersKt instance2 = FaceCheckBuildersKt.instance;
        // The input is passed through uncast, so any type checks happen in buildPlainRequest.
        return FaceCheckBuildersKt.buildPlainRequest(instance2, it);
    }
}
