package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class StatsRecord extends Table {
  public static int createStatsRecord(FlatBufferBuilder builder,
      int NameOffset,
      long Start,
      long Duration,
      long Session,
      int Level,
      byte Network,
      int DataOffset) {
    // 7 covers slots 0 to 6. The longs go in first, then the int-sized fields, the byte last.
    builder.startTable(7);
    StatsRecord.addSession(builder, Session);
    StatsRecord.addDuration(builder, Duration);
    StatsRecord.addStart(builder, Start);
    StatsRecord.addData(builder, DataOffset);
    StatsRecord.addLevel(builder, Level);
    StatsRecord.addName(builder, NameOffset);
    StatsRecord.addNetwork(builder, Network);
    return StatsRecord.endStatsRecord(builder);
  }

  public static void addName(FlatBufferBuilder builder, int NameOffset) { builder.addOffset(0, NameOffset, 0); }
  public static void addStart(FlatBufferBuilder builder, long Start) { builder.addLong(1, Start, 0L); }
  public static void addDuration(FlatBufferBuilder builder, long Duration) { builder.addLong(2, Duration, 0L); }
  public static void addSession(FlatBufferBuilder builder, long Session) { builder.addLong(3, Session, 0L); }
  public static void addLevel(FlatBufferBuilder builder, int Level) { builder.addInt(4, Level, 0); }
  public static void addNetwork(FlatBufferBuilder builder, byte Network) { builder.addByte(5, Network, 0); }
  public static void addData(FlatBufferBuilder builder, int DataOffset) { builder.addOffset(6, DataOffset, 0); }
  public static int endStatsRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
