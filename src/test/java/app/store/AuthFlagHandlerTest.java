package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

import app2.channel.app.notice.AuthFlagStore;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AuthFlagHandlerTest {

    @After
    public void reset() {
        AuthFlagStore.enabled = false;
    }

    private static ByteBuffer answer(int status, String key, String value) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int k = b.createString(key);
        int v = b.createString(value);
        b.startTable(2);
        b.addOffset(0, k, 0);
        b.addOffset(1, v, 0);
        int item = b.endTable();
        int items = b.createVectorOfTables(new int[]{item});
        b.startTable(2);
        b.addShort(0, (short) status, 0);
        b.addOffset(1, items, 0);
        b.finish(b.endTable());
        return b.dataBuffer();
    }

    @Test
    public void authFlagOneTurnsTheStoreOn() {
        AuthFlagHandler handler = new AuthFlagHandler(RuntimeEnvironment.getApplication());
        assertEquals(0, handler.parse(answer(0, "auth_flag", "1")));
        assertEquals(1, handler.authFlag);
        assertTrue(AuthFlagStore.enabled);
    }

    @Test
    public void failedStatusLeavesTheFlagUnset() {
        AuthFlagHandler handler = new AuthFlagHandler(RuntimeEnvironment.getApplication());
        assertEquals(-1, handler.parse(answer(3, "auth_flag", "1")));
        assertEquals(-1, handler.authFlag);
    }
}
