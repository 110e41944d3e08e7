/*
 * Builds a two-slot FlatBuffers table with a float in slot 0 and an int in slot 1. createSample
 * adds the int first, then the float, and returns the offset from endSample.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table with a float in slot 0 and an int in slot 1.
 */
public final class Sample extends Table {

   public static void addInt1(FlatBufferBuilder builder, int int1) { builder.addInt(1, int1, 0); }
   /**
    * Writes 2-byte elements with 2-byte alignment, pushed in reverse so they read back in array
    * order. It must run before startTable.
    */
   public static int createShortVector(FlatBufferBuilder builder, short[] data) { builder.startVector(2, data.length, 2); for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]); return builder.endVector(); }
   public static int createSample(FlatBufferBuilder builder,
      float int0,
      int int1) {
    builder.startTable(2);

    Sample.addInt1(builder, int1);

    Sample.addFloat0(builder, int0);

    return Sample.endSample(builder);
  }

   public static int endSample(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

   /**
    * A float equal to the default 0.0 is not stored unless defaults are forced.
    */
   public static void addFloat0(FlatBufferBuilder builder, float float0) { builder.addFloat(0, float0, 0.0); }
}
