package app.store;

import static org.junit.Assert.assertEquals;

import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

import app.cache.base.BaseCache;
import app2.config.app.store.StoreClient;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReportHandlerTest {

    @After
    public void reset() {
        ReferrerStore.latest.clear();
    }

    private static ByteBuffer answer() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int k = b.createString("k1");
        int v = b.createString("v1");
        b.startTable(3);
        b.addOffset(0, k, 0);
        b.addOffset(1, v, 0);
        b.addInt(2, 0, -9);
        int face = b.endTable();
        int faces = b.createVectorOfTables(new int[]{face});
        int name = b.createString("mod");
        b.startTable(4);
        b.addOffset(0, name, 0);
        b.addInt(1, 2, 0);
        b.addOffset(3, faces, 0);
        int module = b.endTable();
        int modules = b.createVectorOfTables(new int[]{module});
        int token = b.createString("tok");
        b.startTable(6);
        b.addShort(0, (short) 0, -1);
        b.addShort(1, (short) 5, 0);
        b.addOffset(4, token, 0);
        b.addOffset(5, modules, 0);
        b.finish(b.endTable());
        return b.dataBuffer();
    }

    @Test
    public void changedModuleValueIsKeptAsUpdate() {
        StoreClient.Callback callback = new StoreClient.Callback(null, new BaseCache.Request(new BaseCache.Config(true)));
        ReportHandler handler = new ReportHandler(RuntimeEnvironment.getApplication(), callback);
        assertEquals(Boolean.TRUE, handler.parse(answer()));
        assertEquals(1, ReferrerStore.latest.size());
        assertEquals("v1", ReferrerStore.latest.get(0).value);
    }
}
