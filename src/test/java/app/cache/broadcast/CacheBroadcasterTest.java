package app.cache.broadcast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** The wait for the cache result broadcast. */
@RunWith(RobolectricTestRunner.class)
public class CacheBroadcasterTest {

    @Test
    public void theResultReceiverIsNotOpenToOtherApps() {
        Application app = RuntimeEnvironment.getApplication();
        CacheBroadcaster.register(app, result -> { });

        List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers();
        ShadowApplication.Wrapper registered = receivers.get(receivers.size() - 1);
        assertTrue((registered.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
    }
}
