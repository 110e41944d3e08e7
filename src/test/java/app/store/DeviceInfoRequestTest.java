package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device snapshot request: its body is a FlatBuffer table carrying when it was made, the app's version and its install time. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoRequestTest {
    private static final class Reader extends Table {
        Reader(byte[] body) {
            ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            __reset(bb.getInt(0), bb);
        }

        short shortAt(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? 0 : bb.getShort(o + bb_pos);
        }

        long longAt(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? 0L : bb.getLong(o + bb_pos);
        }
    }

    @Test
    public void buildsSnapshotOfTheDevice() throws Exception {
        long before = System.currentTimeMillis();
        DeviceInfoRequest request = new DeviceInfoRequest(RuntimeEnvironment.getApplication(), null);

        Reader table = new Reader(request.build());

        assertEquals(7, request.getType());
        assertTrue(table.longAt(2) >= before);
        assertEquals((short) app.channel.AppInfo.getVersionCode(), table.shortAt(3));
        assertEquals(app.config3.AppInfo.getFirstInstallTime(RuntimeEnvironment.getApplication()), table.longAt(9));
    }
}
