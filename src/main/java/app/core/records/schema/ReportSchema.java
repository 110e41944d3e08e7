package app.core.records.schema;

import java.util.HashMap;

public class ReportSchema {

  public HashMap<String, String> entries;
  public String title;
  public int version;
  public String name;

  public ReportSchema(HashMap<String, String> entries, String title, int version,
                      String eventName, short level) {
    this.entries = entries;
    this.title = title;
    this.version = version;
    this.name = eventName;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
