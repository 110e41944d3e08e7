package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings rows the pages are made of: a switch row and an arrow row, as the privacy page lays them out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchRowTest {

    private View page() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return LayoutInflater.from(activity).inflate(R.layout.bb, null);
    }

    @Test
    public void tappingASwitchRowFlipsTheSwitchAndTellsTheListener() {
        SwitchPreferenceView row = page().findViewById(R.id.afn);
        assertEquals(View.VISIBLE, row.switchButton.getVisibility());
        StringBuilder changes = new StringBuilder();
        row.setOnCheckedChangeListener((button, checked) -> changes.append(checked).append(';'));

        row.performClick();
        assertTrue(row.switchButton.isChecked());
        row.performClick();

        assertEquals("true;false;", changes.toString());
    }

    @Test
    public void tappingARowWithoutAnIconFlipsItsSwitch() {
        SwitchPreferenceView row = page().findViewById(R.id.afd);
        assertEquals(View.GONE, row.iconView.getVisibility());

        row.performClick();

        assertTrue(row.switchButton.isChecked());
    }

    @Test
    public void anArrowRowRefusesSwitchCalls() {
        SwitchPreferenceView row = page().findViewById(R.id.afd);
        assertEquals(View.VISIBLE, row.arrowView.getVisibility());
        assertEquals(View.GONE, row.switchButton.getVisibility());
        try {
            row.setChecked(true);
            fail();
        } catch (IllegalStateException expected) {
            assertFalse(row.switchButton.isChecked());
        }
    }
}
