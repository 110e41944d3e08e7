package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import app.net.http.PagedResult;

/**
 * Maps a raw response to a PagedResult of TricksBean. It has no fields, so the shared INSTANCE
 * serves every call.
 */
public final class ResultMapper extends Lambda<PagedResult<TricksBean>> implements Function1<Object, PagedResult<TricksBean>> {

    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final PagedResult<TricksBean> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parsePagedResult(FaceCheckBuildersKt.resultKey, it);
    }
}
