/*
 * Opens RecommendPlayListActivity against LocalBackend and polls until its RecyclerView holds the
 * loaded promotion group. The data arrives asynchronously, so waitFor alternates sleeping with
 * draining the main looper. It stops when the adapter shows two picture items and one full-width
 * row and loading has finished. Teardown stops the backend and removes a host prop entry that
 * AppContext keeps cached.
 */
package com.bramerel.edit.free.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.promotion.model2.AdData;

/**
 * The recommended play list asks the backend stand-in for its promotion group and shows its
 * pictures, with the full-width row after them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPlayListTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        // The files map is private, so it is reached by reflection; removing the entry means the
        // next test class doesn't start with it cached.
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds of 25 ms, about 10 s. Each round idles the main looper so
        // results posted back from background work are delivered.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails here and not in a
        // less clear assertion further down.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void playListLoadsItsPromotions() throws Exception {
        LocalBackend.start();
        RecommendPlayListActivity activity = Robolectric.buildActivity(RecommendPlayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two pictures, then the row that takes the whole width.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && !activity.isLoading);
        assertEquals("Film look", ((AdData) activity.getAdapter().getData(0)).getTitle());
        // View type 0 is a picture item and type 1 the full-width row, which matches the order of
        // two pictures and then the row.
        assertEquals(0, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The refresh view stays hidden once the load has succeeded.
        assertEquals(View.GONE, activity.findViewById(R.id.llRefresh).getVisibility());
    }
}
