/*
 * Reads fields of a record table that another object has already located. init stores the table's
 * start and buffer, and each getter looks up its slot in the vtable. An absent field yields null
 * for strings and 0 for numbers, so a stored zero reads the same as a missing value.
 */
package tables;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RecordDetails extends Table {

  /**
   * Takes the table's absolute position as given, with no root-offset step; RecordRoot.getRecord
   * supplies it via __indirect.
   */
  public RecordDetails init(int _i, ByteBuffer _bb) {
    bb_pos = _i;
    bb = _bb;
    return this;
  }

  /**
   * Offset 4 is slot 0 and each later slot adds 2 bytes, so getTimestamp's 10 is slot 3 and
   * getOrigin's 40 is slot 18.
   */
  public String getName() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getCode() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getPath() {
    int o = __offset(8);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public long getTimestamp() {
    int o = __offset(10);
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }

  public String getChecksum() {
    int o = __offset(14);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public short getStatus() {
    int o = __offset(16);
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }

  /**
   * Reads offset 12, slot 4, which lies between timestamp and checksum even though this method
   * comes later in the class.
   */
  public short getLevel() {
    int o = __offset(12);
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }

  public short getRevision() {
    int o = __offset(18);
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }

  public String getOwner() {
    int o = __offset(22);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getAuthor() {
    int o = __offset(20);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getSummary() {
    int o = __offset(24);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getNote() {
    int o = __offset(26);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getComment() {
    int o = __offset(28);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getLabel() {
    int o = __offset(30);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getTitle() {
    int o = __offset(32);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getLocale() {
    int o = __offset(34);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getRegion() {
    int o = __offset(36);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getCategory() {
    int o = __offset(38);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getOrigin() {
    int o = __offset(40);
    return o != 0 ? __string(o + bb_pos) : null;
  }
}
