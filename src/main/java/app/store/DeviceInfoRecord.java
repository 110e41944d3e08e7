/*
 * Builds a FlatBuffer record of device, app and module state and returns its bytes. build() first
 * creates every nested piece in the builder: module and page vectors, a file list that pairs
 * configured file names with stored md5 values, device build strings, an extras JSON string, the
 * OAID and the stored device id. It then finishes one root record that references those offsets
 * and adds inline values such as the current time and SDK level. createDeviceIdOffset also writes
 * the id it finds into the deviceId field, which later calls read back.
 */
package app.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import core.base.common.AppInfo;
import core.base.common.util.OaidSupport;
import core.base.common.util.PackageUtils;
import core.module.common.ModuleConfig;
import app.cache.base.BaseCache;
import app.core.model.Intrinsics;
import app.deviceid.DeviceRecord;
import core.module.common.store.ModuleManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.bun.mittmdid.help.MiitHelper;
import org.json.JSONObject;

public final class DeviceInfoRecord extends ModuleConfigProvider {
    /**
     * Starts as "" and is overwritten only when the record store returns a non-null id, so a
     * previously seen id is kept and written again when a later lookup finds none.
     */
    public String deviceId = "";

    public DeviceInfoRecord(final Context context, final BaseCache baseCache, final BaseCache.Request request) {
        super(context, "BFU", baseCache);
    }

    // Pairs each configured file name with its stored value ("" when none is stored)
    public static int createFileList(final FlatBufferBuilder flatBufferBuilder) {
        final ModuleManager manager = ModuleManager.INSTANCE;
        final ModuleConfig module = ModuleManager.getConfig();
        List<String> fileNames = null;
        if (module != null) {
            fileNames = module.getFileNames();
        }
        final RecordStore store = RecordStore.INSTANCE;
        final Iterable<FileRecord> records = RecordStore.getFileRecords();
        int vector;
        // A missing or empty name list yields 0 rather than an empty vector, so no file entries
        // are written.
        if (fileNames == null || fileNames.isEmpty()) {
            vector = 0;
        } else {
            // One entry per name, in list order. For names ["a","b"] with a stored record only for
            // "b", the entries are (a, "") and (b, that record's md5).
            final int[] array = new int[fileNames.size()];
            for (int size = fileNames.size(), j = 0; j < size; ++j) {
                final String s = fileNames.get(j);
                String value = "";
                if (records != null) {
                    // This is a linear search per name, costing names × records. The first record
                    // whose file name equals the name supplies its md5. A null records leaves every
                    // value "".
                    final Iterator<FileRecord> iterator = records.iterator();
                    FileRecord value2;
                    do {
                        if (!iterator.hasNext()) {
                            value2 = null;
                            break;
                        }
                        value2 = iterator.next();
                    } while (!Objects.equals(value2.fileName, s));
                    // value2 is null only when the iterator ran out without a match.
                    if (value2 != null) {
                        value = value2.md5;
                    }
                }
                // Both strings are created before the entry table that refers to them, which
                // FlatBuffers requires.
                array[j] = StatsTable.createStatsTable(flatBufferBuilder, flatBufferBuilder.createString(s), flatBufferBuilder.createString(value));
            }
            vector = PageRecordTable.createFileListVector(flatBufferBuilder, array);
        }
        return vector;
    }

    @Override
    public final byte[] build() throws IOException {
        final FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder();
        final int appVersionOffset = ModuleConfigProvider.createAppVersionOffset(flatBufferBuilder);
        final int[] modules = ModuleConfigProvider.getModules(flatBufferBuilder);
        int vector;
        // A null module or page list leaves its offset at 0.
        if (modules != null) {
            vector = PageRecordTable.createVector(flatBufferBuilder, modules);
        } else {
            vector = 0;
        }
        final int[] pages = ModuleConfigProvider.getPages(flatBufferBuilder);
        int pages2;
        if (pages != null) {
            pages2 = PageRecordTable.createPages(flatBufferBuilder, pages);
        } else {
            pages2 = 0;
        }
        final JSONObject jsonObject = new JSONObject();
        // putExtras fills the object, which is later written as a single JSON string.
        ModuleConfigProvider.putExtras(jsonObject);
        final Prefs prefs = Prefs.INSTANCE;
        // Integer stored under "bfdc" for this context, sent unchanged in the record.
        final int prefValue = Prefs.getInt2(this.getContext(), "bfdc");
        final int fileList = createFileList(flatBufferBuilder);
        final int string = flatBufferBuilder.createString(Build.BRAND);
        final int string2 = flatBufferBuilder.createString(Build.MANUFACTURER);
        final int string3 = flatBufferBuilder.createString(Build.MODEL);
        final int string4 = flatBufferBuilder.createString(app.channel.AppInfo.getVersionName());
        final int string5 = flatBufferBuilder.createString(jsonObject.toString());
        int string6;
        // The OAID is read only when support is reported; otherwise an empty string is written, so
        // the field is always present.
        if (OaidSupport.isSupported()) {
            string6 = flatBufferBuilder.createString(MiitHelper.getOAID());
        }
        else {
            string6 = flatBufferBuilder.createString("");
        }
        // Java evaluates every argument left to right before startRecord runs, so the offsets
        // built inside this call (name, id, source, status, device and the rest) are also
        // completed before the root record starts.
        flatBufferBuilder.finish(PageRecordTable.startRecord(flatBufferBuilder, appVersionOffset, System.currentTimeMillis(), ModuleConfigProvider.getFlag(), ModuleConfigProvider.createName(flatBufferBuilder), ModuleConfigProvider.createId(flatBufferBuilder), ModuleConfigProvider.createSource(flatBufferBuilder), this.createStatus(flatBufferBuilder), AppInfo.getDeviceId(), ModuleConfigProvider.createDevice(flatBufferBuilder), PackageUtils.isPackageInstalled(this.getContext()), PackageUtils.computeSignature(this.getContext()), vector, pages2, this.getDeviceTag(flatBufferBuilder), fileList, prefValue, Build.VERSION.SDK_INT, this.createAppDeviceId(flatBufferBuilder), this.createTargetSdk(flatBufferBuilder), this.createVersion(flatBufferBuilder), ModuleConfigProvider.createTimeZone(flatBufferBuilder), string, string2, string3, string4, string5, this.createDeviceIdOffset(flatBufferBuilder), string6));
        // Converts the finished buffer to a byte array for the caller.
        return Intrinsics.toByteArray(flatBufferBuilder);
    }

    /**
     * Returns a vector holding one text entry with the device id, or 0 when no id is known.
     */
    public final int createDeviceIdOffset(final FlatBufferBuilder flatBufferBuilder) throws IOException {
        final int[] array = new int[1];
        // The loop body runs exactly once, for index 0.
        for (int i = 0; i <= 0; ++i) {
            final RecordStore store = RecordStore.INSTANCE;
            final DeviceRecord record = RecordStore.getRecord();
            if (record != null) {
                final String deviceId = record.getDeviceId();
                if (deviceId != null) {
                    this.deviceId = deviceId;
                }
            }
            // TextUtils.isEmpty is true for both null and "", so in either case no entry or vector
            // is created.
            if (TextUtils.isEmpty(this.deviceId)) {
                return 0;
            }
            array[0] = TextFieldTable.createTextFieldEntry(flatBufferBuilder, flatBufferBuilder.createString(this.deviceId));
        }
        return ItemTable.createIdsVector(flatBufferBuilder, array);
    }
}
