/*
 * Builds a three-slot FlatBuffers table holding two ints and a byte. createToken adds slot 1, then
 * slot 0, then slot 2, and returns the offset from endToken.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table with ints in slots 0 and 1 and a byte in slot 2.
 */
public final class Token extends Table {
   public static void addInt1(FlatBufferBuilder builder, int int1) { builder.addInt(1, int1, 0); }
   public static void addByte2(FlatBufferBuilder builder, byte byte2) { builder.addByte(2, byte2, 0); }
   public static int createToken(FlatBufferBuilder builder, int int0,
      int int1,
      byte byte2) {
    builder.startTable(3);

    Token.addInt1(builder, int1);

    Token.addInt0(builder, int0);

    // The byte is added after both 4-byte ints, so it needs no padding before the next int.
    Token.addByte2(builder, byte2);

    return Token.endToken(builder);
  }

   public static int endToken(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

   public static void addInt0(FlatBufferBuilder builder, int int0) { builder.addInt(0, int0, 0); }
}
