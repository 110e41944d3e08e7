package app.prefetch.handler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new-photo notification rules: a load queues the day's rule triggers and the next day's reload. */
@RunWith(RobolectricTestRunner.class)
public class MessagePrefetcherTest {

    @Test
    public void queuingTheOperateRulesKeepsTheNextDaysReload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileWriter rules = new FileWriter(new File(context.getFilesDir(), "new_photo_notify_rule.json"))) {
            rules.write("{\"enable\":1,\"global\":{\"limit\":3},\"operate\":[{\"time\":[\"23:59\"]}]}");
        }
        Handler handler = new Handler(Looper.getMainLooper());

        assertNotNull(new MessagePrefetcher().fetch(handler, null, 0));
        assertTrue(handler.hasMessages(1003));
    }
}
