package records;

/**
 * Public mutable fields; a constructed record keeps only title, path, timestamp, flags, source,
 * version and digest.
 */
public class Record {
  public String title;
  public String path;
  public long timestamp;
  public int flags;
  public String source;
  public int version;
  public String digest;

  public Record(String id, String title, String path, long timestamp, int flags, String source, long size, int version,
      String digest, String tag, String owner, String group, String country, String language, String timezone,
      String category, String priority, String state, String note) {
    // Only some of the arguments are stored; the rest are ignored.
    this.title = title;
    this.path = path;
    this.timestamp = timestamp;
    this.flags = flags;
    this.source = source;
    this.version = version;
    this.digest = digest;
  }

  @Override
  public String toString() {
    // Keeps Object's class-name-and-hash form, so no field shows in the output.
    return super.toString();
  }

  // Bit 0 of the flags marks the record.
  public boolean isFlagged() {
    // Other bits are ignored: flags 6 is not flagged, 7 is.
    return (flags & 1) == 1;
  }

}
