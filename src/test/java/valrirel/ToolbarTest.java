package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.common.core.base.helper.ClickThrottle;

/** The title bar shows its XML title and its home icon takes the screen back. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    @Test
    public void homeIconGoesBack() throws Exception {
        Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Settings").build();
        Toolbar toolbar = new Toolbar(activity, attrs);
        toolbar.onFinishInflate();
        activity.setContentView(toolbar);

        assertEquals("Settings", toolbar.titleView.getText().toString());
        toolbar.homeIcon.performClick();
        assertTrue(activity.isFinishing());
    }
}
