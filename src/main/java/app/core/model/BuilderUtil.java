package app.core.model;

import com.google.flatbuffers.FlatBufferBuilder;

public final class BuilderUtil {
    private BuilderUtil() {
    }

    /**
     * Offset of the string in the builder; a null string gives 0 (the field stays absent).
     */
    public static int createString(FlatBufferBuilder builder, String value) {
        return value == null ? 0 : builder.createString(value);
    }
}
