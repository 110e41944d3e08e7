package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.R;

import app.prinelia.OverlayInfo;

/** The overlay page shows the overlay it is handed, records when it showed, and closes on its close button. */
@RunWith(RobolectricTestRunner.class)
public class OverlayActivityTest {

    @Test
    public void shownOverlayIsRecordedAndClosesOnItsButton() {
        OverlayInfo info = new OverlayInfo("Sale", "", "https://img.example/o.png", "app://vip", "09:00-18:00", null, false);
        OverlayActivity page = Robolectric.buildActivity(OverlayActivity.class,
                new Intent().putExtra("key_overlay", info)).setup().get();

        assertTrue(CommonSharedPrefs.loadLong("overlay", page, "lastShowTime", 0L) > 0L);
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnOverlayThePageClosesAtOnce() {
        OverlayActivity page = Robolectric.buildActivity(OverlayActivity.class).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(0L, CommonSharedPrefs.loadLong("overlay", page, "lastShowTime", 0L));
    }
}
