package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.net.http.PagedResult;

/**
 * Does the same mapping as ResultMapper, reading FaceCheckBuildersKt.resultKey into a PagedResult
 * of TricksBean. It has no fields, so INSTANCE is shared.
 */
public final class SecondaryResultMapper extends Lambda<PagedResult<TricksBean>> implements Function1<Object, PagedResult<TricksBean>> {

    public static final SecondaryResultMapper INSTANCE = new SecondaryResultMapper();

    public SecondaryResultMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final PagedResult<TricksBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parsePagedResult(FaceCheckBuildersKt.resultKey, it);
    }
}
