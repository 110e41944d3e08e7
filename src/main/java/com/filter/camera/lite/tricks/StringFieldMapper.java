package com.filter.camera.lite.tricks;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;

/**
 * Stateless mapper from a raw value to a String, through FaceChangeApi.convert with the shared
 * FaceChangeApi.mapper.
 */
public final class StringFieldMapper
        extends ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<String>
        implements ubb8ubb7uba9ubaauba9ubcdubbe_2<Object, String> {
    /**
     * It holds no fields, so one shared instance serves every caller.
     */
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
