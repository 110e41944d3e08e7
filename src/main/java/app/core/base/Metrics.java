/*
 * Builds a 30-slot FlatBuffers table in which slots 2, 3, 20 and 29 hold bytes, slots 1 and 27
 * hold offsets to other objects in the same buffer, and the rest hold ints, along with helpers
 * that write int arrays as vectors. createMetrics opens the table, adds every 4-byte slot from 28
 * down to 0, then the four byte slots, and closes it with endMetrics. Any vector or table whose
 * offset goes into slot 1 or 27 must be finished before createMetrics starts, since the builder
 * allows only one object under construction at a time.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table with 30 slots: bytes in slots 2, 3, 20 and 29, 4-byte values in the others.
 */
public final class Metrics extends Table {

   /**
    * Pushes elements last to first because the builder writes from the back, so {1, 2} reads back
    * as 1 then 2 after the length prefix. An empty array gives a length-0 vector, and null throws
    * NullPointerException on data.length.
    */
   public static int createIntVector1(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   /**
    * A value equal to the default 0 is not stored unless the builder forces defaults.
    */
   public static void addInt5(FlatBufferBuilder builder, int int5) { builder.addInt(5, int5, 0); }
   public static void addInt9(FlatBufferBuilder builder, int int9) { builder.addInt(9, int9, 0); }
   public static void addInt17(FlatBufferBuilder builder, int int17) { builder.addInt(17, int17, 0); }
   public static void addInt10(FlatBufferBuilder builder, int int10) { builder.addInt(10, int10, 0); }
   public static int createIntVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   /**
    * Stores one byte in slot 3; the builder aligns it to 1, so it needs no padding of its own, and
    * 0 is omitted as the default.
    */
   public static void addByte3(FlatBufferBuilder builder, byte byte3) { builder.addByte(3, byte3, 0); }
   public static void addInt26(FlatBufferBuilder builder, int int26) { builder.addInt(26, int26, 0); }
   public static void addInt18(FlatBufferBuilder builder, int int18) { builder.addInt(18, int18, 0); }
   public static int createIntVector3(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt8(FlatBufferBuilder builder, int int8) { builder.addInt(8, int8, 0); }
   public static int createIntVector4(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt14(FlatBufferBuilder builder, int int14) { builder.addInt(14, int14, 0); }
   public static void addByte20(FlatBufferBuilder builder, byte byte20) { builder.addByte(20, byte20, 0); }

   public static void addInt16(FlatBufferBuilder builder, int int16) { builder.addInt(16, int16, 0); }
   public static int createIntVector5(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt24(FlatBufferBuilder builder, int int24) { builder.addInt(24, int24, 0); }
   public static void addInt0(FlatBufferBuilder builder, int int0) { builder.addInt(0, int0, 0); }
   public static int createIntVector6(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIntVector7(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt7(FlatBufferBuilder builder, int int7) { builder.addInt(7, int7, 0); }
   /**
    * Unlike most int vectors here, this one pushes each element with addOffset rather than addInt.
    * createIntVector10 and createIntVector12 do the same.
    */
   public static int createIntVector8(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
   /**
    * Back to addInt: elements are stored exactly as given.
    */
   public static int createIntVector9(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIntVector10(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
   public static void addInt12(FlatBufferBuilder builder, int int12) { builder.addInt(12, int12, 0); }
   public static void addByte29(FlatBufferBuilder builder, byte byte29) { builder.addByte(29, byte29, 0); }
   public static void addInt28(FlatBufferBuilder builder, int int28) { builder.addInt(28, int28, 0); }

   public static void addInt19(FlatBufferBuilder builder, int int19) { builder.addInt(19, int19, 0); }

   public static void addInt4(FlatBufferBuilder builder, int int4) { builder.addInt(4, int4, 0); }
   /**
    * An offset of 0 equals the default and leaves slot 27 absent; any other value must refer to an
    * object already finished in this builder and is stored relative to the slot's position.
    */
   public static void addOffset27(FlatBufferBuilder builder, int offset27) { builder.addOffset(27, offset27, 0); }

   public static int createMetrics(FlatBufferBuilder builder,
 int int0,
 int offset1,
 byte byte2,
 byte byte3,

 int int4,
 int int5,
 int int6,

 int int7,
 int int8,
 int int9,
 int int10,
 int int11,
 int int12,
 int int13,
 int int14,
 int int15,
 int int16,
 int int17,
 int int18,
 int int19,
 byte byte20,
 int int21,
 int int22,
 int int23,
 int int24,
 int int25,
 int int26,
 int int27,
 int int28,
 byte byte29) {
    // 30 covers slots 0 through 29; a smaller count would put slot 29 outside the vtable.
    builder.startTable(30);

    // All 4-byte slots come first and the 1-byte slots last, so the bytes sit together. Putting a
    // byte between two ints would force up to 3 padding bytes to keep the next int 4-byte aligned.
    Metrics.addInt28(builder, int28);

    // int27 goes through addOffset27, so it is treated as an offset into this buffer, not as a
    // plain int, and it must already refer to a finished object.
    Metrics.addOffset27(builder, int27);

    Metrics.addInt26(builder, int26);

    addInt25(builder, int25);
    Metrics.addInt24(builder, int24);
    Metrics.addInt23(builder, int23);
    Metrics.addInt22(builder, int22);

    Metrics.addInt21(builder, int21);

    // Slot 20 is skipped here because it holds a byte, which is added with the others at the end.
    addInt19(builder, int19);

    addInt18(builder, int18);
    Metrics.addInt17(builder, int17);
    Metrics.addInt16(builder, int16);
    Metrics.addInt15(builder, int15);
    Metrics.addInt14(builder, int14);
    Metrics.addInt13(builder, int13);
    Metrics.addInt12(builder, int12);
    Metrics.addInt11(builder, int11);
    Metrics.addInt10(builder, int10);
    Metrics.addInt9(builder, int9);
    Metrics.addInt8(builder, int8);
    Metrics.addInt7(builder, int7);
    Metrics.addInt6(builder, int6);
    Metrics.addInt5(builder, int5);
    Metrics.addInt4(builder, int4);
    // An offset is 4 bytes with 4-byte alignment, so it sits among the ints without extra padding;
    // 0 leaves slot 1 absent.
    Metrics.addOffset1(builder, offset1);

    Metrics.addInt0(builder, int0);


    // Byte slots go in last, from 29 down to 2, filling the space in front of the ints without
    // alignment gaps.
    Metrics.addByte29(builder, byte29);
    Metrics.addByte20(builder, byte20);
    Metrics.addByte3(builder, byte3);
    Metrics.addByte2(builder, byte2);

    // Returns the offset that endTable yields for the finished table.
    return Metrics.endMetrics(builder);
  }

   public static void addInt21(FlatBufferBuilder builder, int int21) { builder.addInt(21, int21, 0); }
   public static void addInt13(FlatBufferBuilder builder, int int13) { builder.addInt(13, int13, 0); }

   public static void addInt15(FlatBufferBuilder builder, int int15) { builder.addInt(15, int15, 0); }

   /**
    * Closes the table opened by startTable(30) and returns its offset; calling it with no table
    * open fails inside the builder.
    */
   public static int endMetrics(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
   /**
    * 0 is the default for slot 2 and is omitted from the buffer.
    */
   public static void addByte2(FlatBufferBuilder builder, byte byte2) { builder.addByte(2, byte2, 0); }
   /**
    * Same rule as slot 27: 0 means absent, and any other value must be the offset of an object
    * this builder has already finished.
    */
   public static void addOffset1(FlatBufferBuilder builder, int offset1) { builder.addOffset(1, offset1, 0); }
   public static void addInt6(FlatBufferBuilder builder, int int6) { builder.addInt(6, int6, 0); }

   /**
    * Same code as createIntVector1: plain ints, pushed in reverse.
    */
   public static int createIntVector11(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static void addInt25(FlatBufferBuilder builder, int int25) { builder.addInt(25, int25, 0); }

   /**
    * As with createIntVector8, every element must already be the offset of a finished object, and
    * it is stored relative to its position.
    */
   public static int createIntVector12(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
   public static void addInt22(FlatBufferBuilder builder, int int22) { builder.addInt(22, int22, 0); }
   public static void addInt11(FlatBufferBuilder builder, int int11) { builder.addInt(11, int11, 0); }

   public static int createIntVector13(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
   public static int createIntVector14(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }

   public static void addInt23(FlatBufferBuilder builder, int int23) { builder.addInt(23, int23, 0); }
}
