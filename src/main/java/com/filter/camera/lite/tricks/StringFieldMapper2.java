/*
 * Behaves the same as StringFieldMapper: a singleton whose invoke rejects null and hands its
 * argument, along with FaceChangeApi.mapper, to FaceChangeApi.convert, returning that String.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringFieldMapper2
        extends Lambda<String>
        implements Function1<Object, String> {
    public static final StringFieldMapper2 INSTANCE = new StringFieldMapper2();

    @Override
    public final String invoke(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it,
                "it");
        return FaceChangeApi.convert(FaceChangeApi.mapper, it);
    }

    public StringFieldMapper2() {
        super(1);
    }
}
