package app.store;

import app.channel.AppInfo;
import app.deviceid.DeviceInfoStore;
import app.deviceid.DeviceRecord;

import java.util.List;

/** What the device snapshot reports from storage: the cloud files and the device's id record. */
public final class RecordStore {
    public static final RecordStore INSTANCE = new RecordStore();

    private RecordStore() {
    }

    /** Every cloud file the store holds; null while the store is not open. */
    public static List<FileRecord> getFileRecords() {
        return StoreFacade.loadFiles();
    }

    /** The device's id record; null when none could be made. */
    public static DeviceRecord getRecord() {
        return DeviceInfoStore.get(AppInfo.getContext());
    }
}
