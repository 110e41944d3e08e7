/*
 * Stateless shared function that requires a non-null argument and returns the String that
 * FaceChangeApi.convert produces from it together with the shared FaceChangeApi.mapper.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringFieldMapper
        extends Lambda<String>
        implements Function1<Object, String> {
    public static final StringFieldMapper INSTANCE = new StringFieldMapper();

    @Override
    public final String invoke(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it,
                "it");
        return FaceChangeApi.convert(FaceChangeApi.mapper, it);
    }

    public StringFieldMapper() {
        super(1);
    }
}
