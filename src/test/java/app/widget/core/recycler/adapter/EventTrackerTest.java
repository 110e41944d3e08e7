package app.widget.core.recycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.core.lib.ads.model.AdEventObserver;
import app.gallery.picture.model.Picture;

/** The picture list's ad rows: put back into a fresh list; a removed ad row goes and the later ones move up. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void adRowsGoBackInPlaceAndMoveUpWhenARowIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        EventTracker tracker = new EventTracker();
        AdEventObserver first = new AdEventObserver(41, null);
        AdEventObserver second = new AdEventObserver(41, null);
        tracker.getItems().put(2, first);
        tracker.getItems().put(5, second);

        Picture a = new Picture(context);
        List<Object> items = new ArrayList<>(Arrays.asList(a, a, a, a));
        tracker.prepareItems(items, context);
        assertEquals(5, items.size());
        assertEquals(1, ((Picture) items.get(2)).getType());

        tracker.removeItem(3);
        assertEquals(2, tracker.getItems().size());
        assertSame(first, tracker.getItems().get(2));

        tracker.removeItem(2);
        assertEquals(1, tracker.getItems().size());
        assertSame(second, tracker.getItems().get(4));
        assertEquals(Arrays.asList(3, 2), tracker.positions);
    }
}
