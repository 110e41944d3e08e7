/*
 * Checks the query-ID start-up order: a fetch before initialize gives null, and once the ready
 * flag turns true a fetch returns the same ID that AppContext holds in its queryId field.
 */
package identity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-ID start-up: no query ID before the SDK is up, then the install's one ID each time. */
@RunWith(RobolectricTestRunner.class)
public class DeviceQueryIdTest {
    @Test
    public void queryIdComesOnceTheSdkIsReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AppContext.fetchQueryId(context, "id", "store"));

        AppContext.initialize(context, "id", "store");
        // Polls ready up to 100 times at 20 ms each, about two seconds; if it never turns true the
        // loop just ends and the assertions below fail.
        for (int i = 0; i < 100 && !AppContext.ready.get(); i++) {
            Thread.sleep(20);
        }
        String queryId = AppContext.fetchQueryId(context, "id", "store");
        assertNotNull(queryId);
        assertEquals(queryId, AppContext.queryId);
        assertEquals(0, AppContext.setData("id", "id"));
    }
}
