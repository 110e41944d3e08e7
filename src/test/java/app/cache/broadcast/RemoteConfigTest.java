/*
 * Exercises AssetHelper's reads of remote config: key=value prop files bundled as assets, a copy
 * in the app's files dir that takes over a file once AppContext is told of it, and single key
 * values pushed through AppContext.updateValues. Trackers registered for a file, and config
 * listeners, are checked to be called with the new values.
 */
package app.cache.broadcast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.cache.broadcast.base.AppContext;
import app.channel.AppInfo;

/** Remote config read through AssetHelper: bundled asset, cloud copy, defaults. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void hostsComeFromTheBundledAssetElseTheDefault() {
        assertEquals("http://localhost:18080/", AssetHelper.getString("camera_common_host.prop", "vip.host", "d"));
        // Both a missing key and a missing file fall back to the given default.
        assertEquals("d", AssetHelper.getString("camera_common_host.prop", "no.such.host", "d"));
        assertEquals("d", AssetHelper.getString("no_such_file.prop", "vip.host", "d"));
        // Not a number: the default.
        assertEquals(7, AssetHelper.getInt("camera_common_host.prop", "vip.host", 7));
    }

    @Test
    public void aCloudCopyReplacesTheFileAndTrackersHearOfIt() throws Exception {
        // Before the files-dir copy exists the value reads as 20.
        assertEquals(20, AssetHelper.INSTANCE.getInt("feed_test.prop", "f_p_s", 20));

        Map<String, String> heard = new HashMap<>();
        // The tracker gets the file name and the file's parsed entries, which it stores in one map
        // for the checks below.
        AssetHelper.loader.trackConfig((key, config) -> {
            heard.put("file", key);
            heard.putAll(config);
        }, "feed_test.prop");
        try (FileOutputStream out = new FileOutputStream(new File(AppInfo.getContext().getFilesDir(), "feed_test.prop"))) {
            out.write("f_p_s=30\n".getBytes(StandardCharsets.UTF_8));
        }
        // Writing the file alone is not what the checks rely on; this notice makes AssetHelper
        // read the new copy and tell the tracker.
        AppContext.INSTANCE.onFileUpdated("feed_test.prop");

        assertEquals(30, AssetHelper.INSTANCE.getInt("feed_test.prop", "f_p_s", 20));
        assertEquals("feed_test.prop", heard.get("file"));
        assertEquals("30", heard.get("f_p_s"));
    }

    @Test
    public void switchValuesAreReadByKeyAndObserversAreTold() {
        int[] told = {0};
        // A one-element array lets the lambda count calls, since it cannot assign a local
        // variable.
        AssetHelper.loader.addConfigListener(() -> told[0]++);
        assertEquals(1, AssetHelper.getInt("switch_test", 1));
        Map<String, String> update = new HashMap<>();
        update.put("switch_test", "0");
        update.put("interval_test", "12");
        AppContext.INSTANCE.updateValues(update);
        assertEquals(0, AssetHelper.getInt("switch_test", 1));
        assertEquals(12L, AssetHelper.getLong("interval_test", 3000L));
        // One update carrying two keys is expected to call the listener once, not once per key.
        assertEquals(1, told[0]);
    }
}
