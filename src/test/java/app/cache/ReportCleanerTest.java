package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The crash files still to upload are purged: those older than five days, unreadable names, and past the count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportCleanerTest {

    private static File report(File dir, String name) throws Exception {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void expiredAndUnreadableReportsGoAndOnlyTheNewestStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = FileDirs.getCrashDir(app);
        assertTrue(dir.mkdirs());
        long now = System.currentTimeMillis() / 1000L;
        report(dir, "crash_" + (now - 6 * 24 * 3600) + ".dmp");
        report(dir, "crash_broken.dmp");
        for (int i = 0; i < ReportCleaner.MAX_COUNT; i++) {
            report(dir, "crash_" + (now - i * 20000L) + ".dmp");
        }

        ReportCleaner.purgeExpired(app);

        Set<String> kept = new HashSet<>(Arrays.asList(dir.list()));
        assertEquals(ReportCleaner.MAX_COUNT - 1, kept.size());
        for (int i = 0; i < ReportCleaner.MAX_COUNT - 1; i++) {
            assertTrue(kept.contains("crash_" + (now - i * 20000L) + ".dmp"));
        }
    }
}
