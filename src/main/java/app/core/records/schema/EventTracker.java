package app.core.records.schema;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import ads.AdEventRecord;

import app.records.fbs.RecordEntry;
import app.records.fbs.RecordList;

import app.network.parser.BaseParser;

public class EventTracker extends BaseParser {

  public EventTracker(Context context) {
    super(context);
  }


  public ReportSchema parseRecord(ByteBuffer data) {
    RecordList record = RecordList.parse(data);

    String eventName = record.getName();
    record.getLevel();
    int count = record.getEntryCount();
    HashMap<String, String> entries = new HashMap<String, String>();
    for (int i = 0; i < count; ++i) {
      RecordEntry entry = record.getEntry(i);
      entries.put(entry.getKey(), entry.getValue());
    }
    String title = record.getTitle();
    int version = record.getVersion();

    return new ReportSchema(entries, title, version, eventName, record.getLevel());
  }

  @Override
  public Object parse(ByteBuffer data) {
    return parseRecord(data);
  }

  @Override
  public void skip(AdEventRecord dataIs) throws IOException {
    dataIs.readShort();
  }
}
