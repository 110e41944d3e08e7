/*
 * Writes a seven-slot FlatBuffers record of five ints, a short in slot 3 and a byte in slot 6.
 * createSession opens the table, sets every slot and returns the offset from endSession; any field
 * equal to 0 is left out and reads back as 0.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Session extends Table {
  public static int createSession(FlatBufferBuilder builder,
      int SessionId,
      int Position,
      int End,
      short Code,
      int Duration,
      int Start,
      byte State) {
    // Adds the five ints, then the short, then the byte, so padding stays small; the slot number
    // in each add method, not this order or the argument order, places the field.
    builder.startTable(7);
    Session.addStart(builder, Start);
    Session.addDuration(builder, Duration);
    Session.addEnd(builder, End);
    Session.addPosition(builder, Position);
    Session.addSessionId(builder, SessionId);
    Session.addCode(builder, Code);
    Session.addState(builder, State);
    return Session.endSession(builder);
  }

  public static void addSessionId(FlatBufferBuilder builder, int SessionId) { builder.addInt(0, SessionId, 0); }
  public static void addPosition(FlatBufferBuilder builder, int Position) { builder.addInt(1, Position, 0); }
  public static void addEnd(FlatBufferBuilder builder, int End) { builder.addInt(2, End, 0); }
  public static void addCode(FlatBufferBuilder builder, short Code) { builder.addShort(3, Code, 0); }
  public static void addDuration(FlatBufferBuilder builder, int Duration) { builder.addInt(4, Duration, 0); }
  public static void addStart(FlatBufferBuilder builder, int Start) { builder.addInt(5, Start, 0); }
  public static void addState(FlatBufferBuilder builder, byte State) { builder.addByte(6, State, 0); }
  public static int endSession(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
