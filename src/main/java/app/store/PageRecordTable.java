package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/** The device snapshot table ("BFU") of DeviceInfoRecord: 28 slots, in the order of startRecord's arguments. */
public final class PageRecordTable extends Table {

    /** The vectors are offset vectors built like ItemTable's, before the table. */
    public static int createVector(FlatBufferBuilder builder, int[] offsets) {
        return ItemTable.createIdsVector(builder, offsets);
    }

    public static int createPages(FlatBufferBuilder builder, int[] offsets) {
        return ItemTable.createIdsVector(builder, offsets);
    }

    public static int createFileListVector(FlatBufferBuilder builder, int[] offsets) {
        return ItemTable.createIdsVector(builder, offsets);
    }

    /** Writes the whole table; every offset must be built before. */
    public static int startRecord(FlatBufferBuilder builder, int appVersion, long timestamp, boolean testBuild,
                                  int name, int id, int source, int status, int deviceId, int device,
                                  boolean installed, int signature, int modules, int pages, int deviceTag,
                                  int fileList, int prefValue, int sdkInt, int appDeviceId, int targetSdk,
                                  int version, int timeZone, int brand, int manufacturer, int model,
                                  int versionName, int extras, int deviceIds, int oaid) {
        builder.startTable(28);
        builder.addLong(1, timestamp, 0L);
        builder.addOffset(0, appVersion, 0);
        builder.addOffset(3, name, 0);
        builder.addOffset(4, id, 0);
        builder.addOffset(5, source, 0);
        builder.addOffset(6, status, 0);
        builder.addInt(7, deviceId, 0);
        builder.addOffset(8, device, 0);
        builder.addInt(10, signature, 0);
        builder.addOffset(11, modules, 0);
        builder.addOffset(12, pages, 0);
        builder.addOffset(13, deviceTag, 0);
        builder.addOffset(14, fileList, 0);
        builder.addInt(15, prefValue, 0);
        builder.addInt(16, sdkInt, 0);
        builder.addOffset(17, appDeviceId, 0);
        builder.addOffset(18, targetSdk, 0);
        builder.addOffset(19, version, 0);
        builder.addOffset(20, timeZone, 0);
        builder.addOffset(21, brand, 0);
        builder.addOffset(22, manufacturer, 0);
        builder.addOffset(23, model, 0);
        builder.addOffset(24, versionName, 0);
        builder.addOffset(25, extras, 0);
        builder.addOffset(26, deviceIds, 0);
        builder.addOffset(27, oaid, 0);
        builder.addBoolean(2, testBuild, false);
        builder.addBoolean(9, installed, false);
        return builder.endTable();
    }
}
