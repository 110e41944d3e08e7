/*
 * Builds a ten-slot FlatBuffers table in which slots 0 through 9 each hold one int, plus helpers
 * that write int arrays as FlatBuffers vectors. createIndex2 opens the table with startTable(10)
 * and passes each argument to its addIntN helper, which writes it into slot N. It then closes the
 * table with endIndex2, which returns the table's offset in the builder. Any createIntVectorN call
 * must finish before startTable, because the builder builds only one object at a time.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table with ten int slots.
 */
public final class Index2 extends Table {

   /**
    * Writes int5 into slot 5 with a default of 0; a value of 0 is left out of the buffer unless
    * the builder forces defaults.
    */
   public static void addInt5(FlatBufferBuilder builder, int int5) { builder.addInt(5, int5, 0); }
   /**
    * Pushes elements from last to first because the builder fills its buffer from the end toward
    * the front, so {10, 20, 30} is pushed as 30, 20, 10 and reads back as 10, 20, 30 after the
    * length prefix of 3. An empty array yields a vector of length 0, and a null array throws
    * NullPointerException on data.length.
    */
   public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   /**
    * Same code as createIntVector1; every createIntVectorN in this class gives an identical vector
    * for the same input.
    */
   public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIntVector3(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt9(FlatBufferBuilder builder, int int9) { builder.addInt(9, int9, 0); }
   public static int createIntVector4(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt3(FlatBufferBuilder builder, int int3) { builder.addInt(3, int3, 0); }
   public static void addInt1(FlatBufferBuilder builder, int int1) { builder.addInt(1, int1, 0); }
   public static void addInt7(FlatBufferBuilder builder, int int7) { builder.addInt(7, int7, 0); }
   public static int createIntVector5(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIntVector6(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIntVector7(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIndex2(FlatBufferBuilder builder,
 int int0,
 int int1,
 int int2,
 int int3,
 int int4,
 int int5,
 int int6,
 int int7,
 int int8,
 int int9) {
    // The count 10 must cover the highest slot used, 9; adding to a slot at or past this count
    // falls outside the vtable being built.
    builder.startTable(10);

    // Slots go from 9 down to 0; all are 4-byte ints, so the order adds no padding, and the vtable
    // records each slot's position whatever the order.
    Index2.addInt9(builder, int9);

    Index2.addInt8(builder, int8);

    Index2.addInt7(builder, int7);

    Index2.addInt6(builder, int6);

    Index2.addInt5(builder, int5);

    Index2.addInt4(builder, int4);

    Index2.addInt3(builder, int3);

    Index2.addInt2(builder, int2);

    Index2.addInt1(builder, int1);

    Index2.addInt0(builder, int0);

    return Index2.endIndex2(builder);
  }

   /**
    * endTable writes the vtable for the slots added since startTable and returns the table's
    * offset, which a parent object or finish can then reference.
    */
   public static int endIndex2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
   public static void addInt0(FlatBufferBuilder builder, int int0) { builder.addInt(0, int0, 0); }
   public static void addInt2(FlatBufferBuilder builder, int int2) { builder.addInt(2, int2, 0); }
   public static void addInt6(FlatBufferBuilder builder, int int6) { builder.addInt(6, int6, 0); }

   public static int createIntVector8(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt8(FlatBufferBuilder builder, int int8) { builder.addInt(8, int8, 0); }
   public static void addInt4(FlatBufferBuilder builder, int int4) { builder.addInt(4, int4, 0); }
}
