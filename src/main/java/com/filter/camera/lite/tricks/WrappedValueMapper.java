package com.filter.camera.lite.tricks;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;

import app.net.http.PagedResult;

/**
 * Stateless mapper from a raw value to a PagedResult of TricksBean, through
 * FaceChangeApi.convertPaged with the shared FaceChangeApi.mapper.
 */
public final class WrappedValueMapper
        extends ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<PagedResult<TricksBean>>
        implements ubb8ubb7uba9ubaauba9ubcdubbe_2<Object, PagedResult<TricksBean>> {
    /**
     * It holds no fields, so one shared instance serves every caller.
     */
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
