/*
 * Writes a four-slot table of latitude, longitude, altitude and accuracy, in slots 0 to 3, and
 * returns its offset.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Location2 extends Table {
  public static int createLocation2(FlatBufferBuilder builder,
      int Latitude,
      int Longitude,
      int Altitude,
      int Accuracy) {
    builder.startTable(4);
    // Fields are added from the last slot down to the first; the slot numbers, not this order,
    // decide where each value is looked up later, and any argument of 0 is not stored.
    Location2.addAccuracy(builder, Accuracy);
    Location2.addAltitude(builder, Altitude);
    Location2.addLongitude(builder, Longitude);
    Location2.addLatitude(builder, Latitude);
    return Location2.endLocation2(builder);
  }

  public static void addLatitude(FlatBufferBuilder builder, int Latitude) { builder.addOffset(0, Latitude, 0); }
  public static void addLongitude(FlatBufferBuilder builder, int Longitude) { builder.addOffset(1, Longitude, 0); }
  public static void addAltitude(FlatBufferBuilder builder, int Altitude) { builder.addOffset(2, Altitude, 0); }
  public static void addAccuracy(FlatBufferBuilder builder, int Accuracy) { builder.addOffset(3, Accuracy, 0); }
  public static int endLocation2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
