/*
 * Shared Kotlin function that turns any value into a PagedResult of TricksBean by passing it,
 * together with the FaceCheckBuildersKt singleton, to buildDefaultRequest.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;

public final class DefaultRequestMapper extends Lambda<PagedResult<TricksBean>> implements Function1<Object, PagedResult<TricksBean>> {
    /**
     * The class has no fields, so one instance serves all callers.
     */
    public static final DefaultRequestMapper instance = new DefaultRequestMapper();

    public DefaultRequestMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final PagedResult<TricksBean> invoke(Object it) {
        FaceCheckBuildersKt instance2 = FaceCheckBuildersKt.instance;
        return FaceCheckBuildersKt.buildDefaultRequest(instance2, it);
    }
}
