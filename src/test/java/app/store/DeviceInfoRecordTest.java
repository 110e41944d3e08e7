package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.os.Build;

import app.deviceid.DeviceInfoStore;
import app.deviceid.DeviceRecord;

import com.google.flatbuffers.Table;

import core.module.common.ModuleConfig;
import core.module.common.store.ModuleManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store snapshot ("BFU"): the device's facts with each config file the module names and the md5 the store holds for it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoRecordTest {
    private static final class Reader extends Table {
        Reader(ByteBuffer bb, int pos) {
            __reset(pos, bb);
        }

        static Reader root(byte[] body) {
            ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            return new Reader(bb, bb.getInt(0));
        }

        long longAt(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? 0L : bb.getLong(o + bb_pos);
        }

        int intAt(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? 0 : bb.getInt(o + bb_pos);
        }

        String stringAt(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? null : __string(o + bb_pos);
        }

        int length(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? -1 : __vector_len(o);
        }

        Reader entry(int slot, int i) {
            return new Reader(bb, __indirect(__vector(__offset(4 + 2 * slot)) + i * 4));
        }
    }

    @After
    public void reset() {
        ModuleManager.config = null;
        StoreFacade.helper = null;
        StoreFacade.tables.clear();
        DeviceInfoStore.instance = null;
    }

    @Test
    public void reportsEachConfiguredFileWithTheMd5TheStoreHolds() throws Exception {
        StoreFacade.init();
        MatrixCursor row = new MatrixCursor(new String[]{"f_n", "fs", "d_u", "d_m", "d_s", "m_d", "a", "st"});
        row.addRow(new Object[]{"filters.json", 10, "http://localhost:18080/f", "abc", 10, "", "", 0});
        row.moveToFirst();
        StoreFacade.saveFile(new FileRecord(row));
        ModuleManager.config = new ModuleConfig(true, Arrays.asList("filters.json", "stickers.json"));
        long before = System.currentTimeMillis();

        Reader table = Reader.root(new DeviceInfoRecord(RuntimeEnvironment.getApplication(), null, null).build());

        assertTrue(table.longAt(1) >= before);
        assertEquals(Build.VERSION.SDK_INT, table.intAt(16));
        assertEquals(Build.MODEL, table.stringAt(23));
        assertEquals(2, table.length(14));
        assertEquals("filters.json", table.entry(14, 0).stringAt(0));
        assertEquals("abc", table.entry(14, 0).stringAt(1));
        assertEquals("stickers.json", table.entry(14, 1).stringAt(0));
        assertEquals("", table.entry(14, 1).stringAt(1));
    }

    @Test
    public void aSavedFilesFinalNameIsReadBackFromTheStore() throws Exception {
        StoreFacade.init();
        MatrixCursor row = new MatrixCursor(new String[]{"f_n", "fs", "d_u", "d_m", "d_s", "m_d", "a", "st"});
        row.addRow(new Object[]{"filters.json", 10, "http://localhost:18080/f", "abc", 10, "", "", 64});
        row.moveToFirst();
        FileRecord record = new FileRecord(row);
        record.finalFileName = "/data/files/filters.json";
        StoreFacade.saveFile(record);

        List<FileRecord> loaded = StoreFacade.loadFiles();

        assertEquals(1, loaded.size());
        assertEquals("filters.json", loaded.get(0).fileName);
        assertEquals("/data/files/filters.json", loaded.get(0).finalFileName);
    }

    @Test
    public void withoutConfigOrDeviceIdTheirFieldsAreLeftOut() throws Exception {
        Reader table = Reader.root(new DeviceInfoRecord(RuntimeEnvironment.getApplication(), null, null).build());

        assertEquals(-1, table.length(14));
        assertEquals(-1, table.length(26));
        assertEquals("", table.stringAt(27));
    }

    @Test
    public void keepsTheDeviceIdOfAnEarlierBuildWhenTheRecordHasNone() throws Exception {
        DeviceRecord record = new DeviceRecord();
        record.setDeviceId("d1");
        DeviceInfoStore.instance = record;
        DeviceInfoRecord snapshot = new DeviceInfoRecord(RuntimeEnvironment.getApplication(), null, null);
        snapshot.build();
        record.setDeviceId(null);

        Reader table = Reader.root(snapshot.build());

        assertEquals(1, table.length(26));
        assertEquals("d1", table.entry(26, 0).stringAt(0));
    }
}
