/*
 * Writes one FlatBuffers table of 47 fields into a caller-owned FlatBufferBuilder, plus four
 * helper methods that write arrays as vectors. Each static add method puts one field into a fixed
 * vtable slot and takes a default value. The builder leaves out a field whose value equals that
 * default, and a reader then gets the default back. A record is built by calling startTable(47),
 * then any of the add methods, then endRecord. createRecord does those three steps in one call,
 * adding the fields largest type first. Strings, vectors and other objects a field refers to must
 * already be in the buffer before the table is started, because the builder does not allow nested
 * object building.
 */
package tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Only static helpers are shown here; each takes the builder it writes into, and the class holds
 * no state of its own.
 */
public final class RecordBuilder extends Table {

  /**
   * Slot 0 with default 0: addRevision(builder, 0) writes nothing and a reader gets 0, while
   * addRevision(builder, 5) stores 4 bytes and points slot 0 at them.
   */
  public static void addRevision(FlatBufferBuilder builder, int revision) {
    builder.addInt(0, revision, 0);
  }

  public static void addFlags(FlatBufferBuilder builder, int flags) {
    builder.addInt(1, flags, 0);
  }

  public static void addCreated(FlatBufferBuilder builder, long created) {
    builder.addLong(2, created, 0);
  }

  public static void addKind(FlatBufferBuilder builder, short kind) {
    builder.addShort(3, kind, 0);
  }

  /**
   * addOffset stores a reference to an object already written to this builder, so nameOffset must
   * come from an earlier call such as createString; 0 is the default and leaves the field absent.
   */
  public static void addName(FlatBufferBuilder builder, int nameOffset) {
    builder.addOffset(4, nameOffset, 0);
  }

  public static void addPeriod(FlatBufferBuilder builder, int period) {
    builder.addInt(5, period, 0);
  }

  public static void addCode(FlatBufferBuilder builder, int codeOffset) {
    builder.addInt(6, codeOffset, 0);
  }

  public static void addLink(FlatBufferBuilder builder, int linkOffset) {
    builder.addOffset(7, linkOffset, 0);
  }

  public static void addPath(FlatBufferBuilder builder, int pathOffset) {
    builder.addInt(8, pathOffset, 0);
  }

  public static void addModified(FlatBufferBuilder builder, long modified) {
    builder.addLong(9, modified, 0);
  }

  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
    builder.addLong(10, timestamp, 0);
  }

  public static void addMode(FlatBufferBuilder builder, int mode) {
    builder.addInt(11, mode, 0);
  }

  public static void addLevel(FlatBufferBuilder builder, int level) {
    builder.addInt(12, level, 0);
  }

  public static void addStatusCode(FlatBufferBuilder builder, int statusCode) {
    builder.addInt(13, statusCode, 0);
  }

  public static void addChecksum(FlatBufferBuilder builder, int checksumOffset) {
    builder.addOffset(14, checksumOffset, 0);
  }

  public static void addHint(FlatBufferBuilder builder, int hint) {
    builder.addOffset(15, hint, 0);
  }

  public static void addStatus(FlatBufferBuilder builder, int statusOffset) {
    builder.addInt(16, statusOffset, 0);
  }

  public static void addRank(FlatBufferBuilder builder, int rank) {
    builder.addInt(17, rank, 0);
  }

  public static void addDuration(FlatBufferBuilder builder, long duration) {
    builder.addLong(18, duration, 0);
  }

  public static void addCount(FlatBufferBuilder builder, int count) {
    builder.addInt(19, count, 0);
  }

  public static void addWeight(FlatBufferBuilder builder, short weight) {
    builder.addShort(20, weight, 0);
  }

  public static void addOwnerId(FlatBufferBuilder builder, int ownerId) {
    builder.addInt(21, ownerId, 0);
  }

  public static void addOwnerRef(FlatBufferBuilder builder, int ownerRef) {
    builder.addInt(22, ownerRef, 0);
  }

  public static void addAlias(FlatBufferBuilder builder, int alias) {
    builder.addInt(23, alias, 0);
  }

  /**
   * Booleans default to false, so only true values take space in the buffer, one byte each.
   */
  public static void addPublished(FlatBufferBuilder builder, boolean published) {
    builder.addBoolean(24, published, false);
  }

  public static void addLocked(FlatBufferBuilder builder, boolean locked) {
    builder.addBoolean(25, locked, false);
  }

  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) {
    builder.addBoolean(26, enabled, false);
  }

  public static void addArchived(FlatBufferBuilder builder, boolean archived) {
    builder.addBoolean(27, archived, false);
  }

  public static void addActive(FlatBufferBuilder builder, boolean active) {
    builder.addBoolean(28, active, false);
  }

  public static void addHidden(FlatBufferBuilder builder, boolean hidden) {
    builder.addBoolean(29, hidden, false);
  }

  public static void addLabel(FlatBufferBuilder builder, int labelOffset) {
    builder.addOffset(30, labelOffset, 0);
  }

  public static void addPriority(FlatBufferBuilder builder, int priority) {
    builder.addInt(31, priority, 0);
  }

  public static void addShardCount(FlatBufferBuilder builder, int shardCount) {
    builder.addInt(32, shardCount, 0);
  }

  public static void addBatch(FlatBufferBuilder builder, int batch) {
    builder.addInt(33, batch, 0);
  }

  public static void addLocale(FlatBufferBuilder builder, int locale) {
    builder.addInt(34, locale, 0);
  }

  public static void addDetail(FlatBufferBuilder builder, int detail) {
    builder.addInt(35, detail, 0);
  }

  public static void addRegion(FlatBufferBuilder builder, int regionOffset) {
    builder.addInt(36, regionOffset, 0);
  }

  public static void addUpdated(FlatBufferBuilder builder, long updated) {
    builder.addLong(37, updated, 0);
  }

  public static void addSize(FlatBufferBuilder builder, long size) {
    builder.addLong(38, size, 0);
  }

  public static void addGroup(FlatBufferBuilder builder, int group) {
    builder.addInt(39, group, 0);
  }

  public static void addOrigin(FlatBufferBuilder builder, int origin) {
    builder.addInt(40, origin, 0);
  }

  public static void addRating(FlatBufferBuilder builder, short rating) {
    builder.addShort(41, rating, 0);
  }

  public static void addTag(FlatBufferBuilder builder, int tag) {
    builder.addInt(42, tag, 0);
  }

  public static void addSource(FlatBufferBuilder builder, int sourceOffset) {
    builder.addInt(43, sourceOffset, 0);
  }

  public static void addShortCode(FlatBufferBuilder builder, short shortCode) {
    builder.addShort(44, shortCode, 0);
  }

  public static void addVersion(FlatBufferBuilder builder, int version) {
    builder.addInt(45, version, 0);
  }

  public static void addSafe(FlatBufferBuilder builder, boolean safe) {
    builder.addBoolean(46, safe, false);
  }

  /**
   * Must follow a startTable(47) on the same builder with no other object open; it writes the
   * vtable for the slots that were added.
   */
  public static int endRecord(FlatBufferBuilder builder) {
    // The result is the table's offset inside the buffer, to be passed to finish or stored in
    // another table's offset field.
    int o = builder.endTable();
    return o;
  }

  /**
   * Elements are 4-byte ints aligned to 4; an empty array gives a vector of length 0, since the
   * loop body never runs.
   */
  public static int createChecksumVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // The builder fills its buffer from the back, so adding the last element first keeps the
    // original order: for {1, 2, 3} it adds 3, 2, 1 and a reader sees 1, 2, 3.
    for (int i = data.length - 1; i >= 0; i--)
      builder.addInt(data[i]);
    // endVector writes the element count in front of the elements and returns the vector's offset,
    // which goes into a table field through an add method.
    return builder.endVector();
  }

  /**
   * Builds the same layout as createChecksumVector: 4-byte ints aligned to 4, added in reverse.
   */
  public static int createNoteVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--)
      builder.addInt(data[i]);
    return builder.endVector();
  }

  /**
   * Short elements use 2-byte size and alignment; for {7, 9} the loop adds 9 then 7, and endVector
   * stores a count of 2.
   */
  public static int createScoresVector(FlatBufferBuilder builder, short[] data) {
    builder.startVector(2, data.length, 2);
    for (int i = data.length - 1; i >= 0; i--)
      builder.addShort(data[i]);
    return builder.endVector();
  }

  /**
   * Same int layout as the other int vectors, added last element first.
   */
  public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--)
      builder.addInt(data[i]);
    return builder.endVector();
  }

  /**
   * Every offset argument must already have been created in this builder, before this call, since
   * the table is open from startTable until endRecord and nothing else can be built in between.
   */
  public static int createRecord(FlatBufferBuilder builder,
      int revision,
      int flags,
      long created,
      short kind,
      int nameOffset,
      int period,
      int codeOffset,
      int linkOffset,
      int pathOffset,
      long modified,
      long timestamp,
      int mode,
      int level,
      int statusCode,
      int checksumOffset,
      int hint,
      int statusOffset,
      int rank,
      long duration,
      int count,
      short weight,
      int ownerId,
      int ownerRef,
      int alias,
      boolean published,
      boolean locked,
      boolean enabled,
      boolean archived,
      boolean active,
      boolean hidden,
      int labelOffset,
      int priority,
      int shardCount,
      int batch,
      int locale,
      int detail,
      int regionOffset,
      long updated,
      long size,
      int group,
      int origin,
      short rating,
      int tag,
      int sourceOffset,
      short shortCode,
      int version,
      boolean safe) {
    // Opens a table with 47 vtable slots, numbered 0 to 46 to match the add methods above.
    builder.startTable(47);
    // The 8-byte longs go in first, then 4-byte values, then shorts, then booleans, so the builder
    // needs less padding to keep each field aligned.
    RecordBuilder.addSize(builder, size);
    RecordBuilder.addUpdated(builder, updated);
    RecordBuilder.addDuration(builder, duration);
    RecordBuilder.addTimestamp(builder, timestamp);
    RecordBuilder.addModified(builder, modified);
    RecordBuilder.addCreated(builder, created);
    // From here on come the 4-byte int and offset fields; the order among these only changes the
    // layout, not which slot each value is read from.
    RecordBuilder.addVersion(builder, version);
    RecordBuilder.addSource(builder, sourceOffset);
    RecordBuilder.addTag(builder, tag);
    RecordBuilder.addOrigin(builder, origin);
    RecordBuilder.addGroup(builder, group);
    RecordBuilder.addRegion(builder, regionOffset);
    RecordBuilder.addDetail(builder, detail);
    RecordBuilder.addLocale(builder, locale);
    RecordBuilder.addBatch(builder, batch);
    RecordBuilder.addShardCount(builder, shardCount);
    RecordBuilder.addPriority(builder, priority);
    RecordBuilder.addLabel(builder, labelOffset);
    RecordBuilder.addAlias(builder, alias);
    RecordBuilder.addOwnerRef(builder, ownerRef);
    RecordBuilder.addOwnerId(builder, ownerId);
    RecordBuilder.addCount(builder, count);
    RecordBuilder.addRank(builder, rank);
    RecordBuilder.addStatus(builder, statusOffset);
    RecordBuilder.addHint(builder, hint);
    RecordBuilder.addChecksum(builder, checksumOffset);
    RecordBuilder.addStatusCode(builder, statusCode);
    RecordBuilder.addLevel(builder, level);
    RecordBuilder.addMode(builder, mode);
    RecordBuilder.addPath(builder, pathOffset);
    RecordBuilder.addLink(builder, linkOffset);
    RecordBuilder.addCode(builder, codeOffset);
    RecordBuilder.addPeriod(builder, period);
    RecordBuilder.addName(builder, nameOffset);
    RecordBuilder.addFlags(builder, flags);
    RecordBuilder.addRevision(builder, revision);
    // The 2-byte shorts come after every 4-byte field.
    RecordBuilder.addShortCode(builder, shortCode);
    RecordBuilder.addRating(builder, rating);
    RecordBuilder.addWeight(builder, weight);
    RecordBuilder.addKind(builder, kind);
    // The 1-byte booleans go last; since each equal to false is skipped, a record with every flag
    // false stores none of them.
    RecordBuilder.addSafe(builder, safe);
    RecordBuilder.addHidden(builder, hidden);
    RecordBuilder.addActive(builder, active);
    RecordBuilder.addArchived(builder, archived);
    RecordBuilder.addEnabled(builder, enabled);
    RecordBuilder.addLocked(builder, locked);
    RecordBuilder.addPublished(builder, published);
    // Closes the table and returns its offset.
    return RecordBuilder.endRecord(builder);
  }
}
