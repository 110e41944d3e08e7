/*
 * Singleton function that rejects a null argument and otherwise returns the PagedResult of
 * TricksBean items that FaceChangeApi.convertPaged builds from the argument using the shared
 * FaceChangeApi.mapper.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;

public final class WrappedValueMapper
        extends Lambda<PagedResult<TricksBean>>
        implements Function1<Object, PagedResult<TricksBean>> {
    public static final WrappedValueMapper INSTANCE = new WrappedValueMapper();

    @Override
    public final PagedResult<TricksBean> invoke(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it,
                "it");
        return FaceChangeApi.convertPaged(FaceChangeApi.mapper, it);
    }

    public WrappedValueMapper() {
        super(1);
    }
}
