package app.ipc.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiProcessPrefsTest {

    @Test
    public void writesGoThroughThePrefsServiceAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the service kept by an earlier test holds that test's application
        MultiProcessPrefs.instance = null;
        MultiProcessPrefs.registerProvider(context);
        final List<String> heard = new ArrayList<>();
        MultiProcessPrefs.getInstance(context).registerKeyListener("shared", "name", new IPrefsService.PrefsServiceStub() {
            @Override
            public void onPrefsChanged(String prefsName, String key) {
                heard.add(prefsName + ":" + key);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        });

        assertTrue(MultiProcessPrefs.putString(context, "shared", "name", "camera"));
        assertTrue(MultiProcessPrefs.putStringSet(context, "shared", "tags", Arrays.asList("a")));

        assertEquals("camera", MultiProcessPrefs.getString(context, "shared", "name", null));
        assertEquals(Arrays.asList("a"), MultiProcessPrefs.getStringSet(context, "shared", "tags"));
        Map<String, ?> all = MultiProcessPrefs.getAll(context, "shared");
        assertEquals("camera", all.get("name"));
        assertEquals(Arrays.asList("shared:name"), heard);
        assertFalse(MultiProcessPrefs.getString(context, "other", "name", "none").equals("camera"));
    }
}
