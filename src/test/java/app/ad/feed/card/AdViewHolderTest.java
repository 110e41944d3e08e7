/*
 * Builds the feed ad holder with a recording lambda as its delete callback and clicks the card's
 * iv_delete view. The callback must receive the row given to setClickPosition, and must not be
 * called at all before any row is set.
 */
package app.ad.feed.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed's small ad card: its delete button reports the row the holder was given, and does
 * nothing before a row is set.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewHolderTest {

    @Test
    public void deleteReportsTheRowOfTheHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> deleted = new ArrayList<>();
        AdViewHolder holder = AdViewHolder.create(new FrameLayout(activity), deleted::add);
        // Row 3 is the value the callback must receive.
        holder.setClickPosition(3);
        holder.adView.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, deleted.size());
        assertEquals(3, (int) deleted.get(0));
    }

    @Test
    public void deleteBeforeARowIsSetIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> deleted = new ArrayList<>();
        AdViewHolder holder = AdViewHolder.create(new FrameLayout(activity), deleted::add);
        // There is no setClickPosition call, so the click reaches the button but the holder
        // reports nothing.
        holder.adView.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, deleted.size());
    }
}
