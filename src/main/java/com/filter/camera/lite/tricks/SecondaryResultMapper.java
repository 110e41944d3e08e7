package com.filter.camera.lite.tricks;

import Encodings.internal.functions.Invoker;
import Encodings.internal.params.ParamsTask;
import kotlin.jvm.internal.Intrinsics;

import app.net.http.PagedResult;

/**
 * Does the same mapping as ResultMapper, reading FaceCheckBuildersKt.resultKey into a PagedResult
 * of TricksBean. It has no fields, so INSTANCE is shared.
 */
public final class SecondaryResultMapper extends ParamsTask<PagedResult<TricksBean>> implements Invoker<Object, PagedResult<TricksBean>> {

    public static final SecondaryResultMapper INSTANCE = new SecondaryResultMapper();

    public SecondaryResultMapper() {
        super(1);
    }

    @Override // Encodings.internal.functions.Invoker
    public final PagedResult<TricksBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parsePagedResult(FaceCheckBuildersKt.resultKey, it);
    }
}
