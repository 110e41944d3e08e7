/*
 * Holds process-wide popup state in static fields behind one INSTANCE built in the static
 * initializer. The instance getters and setters read and write those statics, so every caller
 * shares the same sequence, context, record, source and policy.
 */
package app.camera.order;

import app.sizing.DetailRecord;
import app.camera.core.context.AppContext;
import app.display.hdr.device.ShareContext;
import com.filter.camera.lite.tricks.StringHasher;

public final class PopupManager {

  public static final PopupManager INSTANCE;

  public static int sequence;

  public static AppContext appContext;

  public static DetailRecord detailRecord;

  // Image path and statistics context handed to the cutout editor opened over the launcher.
  public static String source;

  public static ShareContext policy;

  public final String getSource() {
    return source;
  }

  public final ShareContext getPolicy() {
    return policy;
  }

  /**
   * A null value maps to 0, and any other value goes to StringHasher.hash.
   */
  public final int getHash(String value) {
    return value == null ? 0 : StringHasher.hash(value);
  }

  public final void setAppContext(AppContext context) {
    appContext = context;
  }

  public final void setSequence(int value) {
    sequence = value;
  }

  public final int getSequence() {
    return sequence;
  }

  public final AppContext getAppContext() {
    return appContext;
  }

  public final DetailRecord getDetailRecord() {
    return detailRecord;
  }

  public final void setDetailRecord(DetailRecord record) {
    detailRecord = record;
  }

  static {
    // Runs once when the class loads, so INSTANCE is set before any static member is used.
    PopupManager manager = new PopupManager();
    INSTANCE = manager;
  }
}
