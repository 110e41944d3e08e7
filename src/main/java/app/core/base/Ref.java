/*
 * Builds a two-slot FlatBuffers table whose slots each hold an offset to another object in the
 * same buffer. createRef fills slot 1, then slot 0, and returns the offset from endRef.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table with two reference slots.
 */
public final class Ref extends Table {

   /**
    * 0 is the default, so it leaves slot 0 absent.
    */
   public static void addOffset0(FlatBufferBuilder builder, int offset0) { builder.addOffset(0, offset0, 0); }
   public static int createRef(FlatBufferBuilder builder,
      int offset0,
      int offset1) {
    builder.startTable(2);

    Ref.addOffset1(builder, offset1);

    Ref.addOffset0(builder, offset0);

    return Ref.endRef(builder);
  }

   public static int endRef(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

   public static void addOffset1(FlatBufferBuilder builder, int offset1) { builder.addOffset(1, offset1, 0); }
}
