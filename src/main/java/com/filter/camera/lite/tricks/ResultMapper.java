package com.filter.camera.lite.tricks;

import Encodings.internal.params.ParamsTask;
import kotlin.jvm.internal.Intrinsics;
import Encodings.internal.functions.Invoker;
import app.net.http.PagedResult;

/**
 * Maps a raw response to a PagedResult of TricksBean. It has no fields, so the shared INSTANCE
 * serves every call.
 */
public final class ResultMapper extends ParamsTask<PagedResult<TricksBean>> implements Invoker<Object, PagedResult<TricksBean>> {

    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
        super(1);
    }

    @Override // Encodings.internal.functions.Invoker
    public final PagedResult<TricksBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parsePagedResult(FaceCheckBuildersKt.resultKey, it);
    }
}
