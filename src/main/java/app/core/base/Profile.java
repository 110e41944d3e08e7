/*
 * Builds a 29-slot FlatBuffers table of ints, bytes and three vector references. Each add method
 * writes one field into a fixed slot and skips it when the value equals the default of 0, so a
 * reader then sees 0. createProfile runs the whole sequence. The names, ids and tags vectors must
 * already exist from the create*Vector methods, because the builder rejects vector creation while
 * a table is open. It then starts the table, adds every slot and closes it with endProfile, whose
 * offset is what a parent table or a finish call uses.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Profile extends Table {
  public static void addDepth(FlatBufferBuilder builder, int Depth) { builder.addInt(25, Depth, 0); }
  public static void addFlag(FlatBufferBuilder builder, byte Flag) { builder.addByte(23, Flag, 0); }
  public static void addWidth(FlatBufferBuilder builder, int Width) { builder.addInt(11, Width, 0); }
  public static void addHeight(FlatBufferBuilder builder, int Height) { builder.addInt(13, Height, 0); }
  /**
   * Stores a reference to a vector built earlier; an offset of 0 leaves the slot empty.
   */
  public static void addIds(FlatBufferBuilder builder, int idsOffset) { builder.addOffset(4, idsOffset, 0); }
  /**
   * Unlike the tags and names vectors, this one writes its elements with addOffset, so data must
   * hold offsets of objects already written to this builder, and each is turned into a relative
   * reference.
   */
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addActive(FlatBufferBuilder builder, byte Active) { builder.addByte(15, Active, 0); }
  public static void addLeft(FlatBufferBuilder builder, int Left) { builder.addInt(12, Left, 0); }
  public static void addOffset(FlatBufferBuilder builder, int Offset) { builder.addInt(9, Offset, 0); }
  public static void addGroup(FlatBufferBuilder builder, int Group) { builder.addInt(6, Group, 0); }
  public static void addPriority(FlatBufferBuilder builder, int Priority) { builder.addInt(26, Priority, 0); }
  public static void addVisible(FlatBufferBuilder builder, byte Visible) { builder.addByte(16, Visible, 0); }
  public static void addScore(FlatBufferBuilder builder, int Score) { builder.addInt(18, Score, 0); }
  public static void addId(FlatBufferBuilder builder, int Id) { builder.addInt(0, Id, 0); }
  public static void addTags(FlatBufferBuilder builder, int tagsOffset) { builder.addOffset(5, tagsOffset, 0); }
  /**
   * Stores the ints as raw 4-byte values, pushed in reverse so the back-to-front buffer keeps
   * their given order; an empty array gives a zero-length vector.
   */
  public static int createTagsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addSize(FlatBufferBuilder builder, int Size) { builder.addInt(10, Size, 0); }
  public static void addKey(FlatBufferBuilder builder, int Key) { builder.addInt(7, Key, 0); }
  public static void addCount(FlatBufferBuilder builder, int Count) { builder.addInt(22, Count, 0); }
  public static void addNames(FlatBufferBuilder builder, int namesOffset) { builder.addOffset(3, namesOffset, 0); }
  /**
   * Also holds plain ints rather than object references, laid out the same way as the tags vector.
   */
  public static int createNamesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addLevel(FlatBufferBuilder builder, int Level) { builder.addInt(20, Level, 0); }
  public static void addRank(FlatBufferBuilder builder, int Rank) { builder.addInt(21, Rank, 0); }
  public static void addName(FlatBufferBuilder builder, int Name) { builder.addInt(2, Name, 0); }
  public static void addType(FlatBufferBuilder builder, int Type) { builder.addInt(1, Type, 0); }
  /**
   * Closes the table opened by startTable, writes its vtable of slot positions and returns the
   * table's offset; the builder throws if no table is open.
   */
  public static int endProfile(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  /**
   * The argument order differs from the slot order, so the slot number inside each add method, not
   * the position here, decides where each value lands.
   */
  public static int createProfile(FlatBufferBuilder builder,
      int Id,
      int Type,
      int Name,
      int namesOffset,
      int idsOffset,
      int tagsOffset,
      int Group,
      int Key,
      int Color,
      int Offset,
      int Size,
      int Width,
      int Left,
      int Height,
      byte Mark,
      byte Active,
      byte Visible,
      byte Enabled,
      int Score,
      int Ratio,
      int Level,
      int Rank,
      int Count,
      final byte Flag,
      int Match,
      int Depth,
      int Priority,
      int Loops,
      int Binds) {
    // Adds all 24 four-byte fields first and the five byte fields last, so larger values go down
    // before small ones and alignment padding stays low.
    builder.startTable(29);
    Profile.addBinds(builder, Binds);
    Profile.addLoops(builder, Loops);
    Profile.addPriority(builder, Priority);
    Profile.addDepth(builder, Depth);
    Profile.addMatch(builder, Match);
    Profile.addCount(builder, Count);
    Profile.addRank(builder, Rank);
    Profile.addLevel(builder, Level);
    Profile.addRatio(builder, Ratio);
    Profile.addScore(builder, Score);
    Profile.addHeight(builder, Height);
    Profile.addLeft(builder, Left);
    Profile.addWidth(builder, Width);
    Profile.addSize(builder, Size);
    Profile.addOffset(builder, Offset);
    Profile.addColor(builder, Color);
    Profile.addKey(builder, Key);
    Profile.addGroup(builder, Group);
    // Vector references go in like ints, and passing 0 for any of them leaves that vector out.
    Profile.addTags(builder, tagsOffset);
    Profile.addIds(builder, idsOffset);
    Profile.addNames(builder, namesOffset);
    Profile.addName(builder, Name);
    Profile.addType(builder, Type);
    Profile.addId(builder, Id);
    Profile.addFlag(builder, Flag);
    Profile.addEnabled(builder, Enabled);
    Profile.addVisible(builder, Visible);
    Profile.addActive(builder, Active);
    Profile.addMark(builder, Mark);
    return Profile.endProfile(builder);
  }

  public static void addMatch(FlatBufferBuilder builder, int Match) { builder.addInt(24, Match, 0); }
  public static void addBinds(FlatBufferBuilder builder, int Binds) { builder.addInt(28, Binds, 0); }
  public static void addLoops(FlatBufferBuilder builder, int Loops) { builder.addInt(27, Loops, 0); }
  public static void addMark(FlatBufferBuilder builder, byte Mark) { builder.addByte(14, Mark, 0); }
  public static void addColor(FlatBufferBuilder builder, int Color) { builder.addInt(8, Color, 0); }
  public static void addRatio(FlatBufferBuilder builder, int Ratio) { builder.addInt(19, Ratio, 0); }
  public static void addEnabled(FlatBufferBuilder builder, byte Enabled) { builder.addByte(17, Enabled, 0); }
}
