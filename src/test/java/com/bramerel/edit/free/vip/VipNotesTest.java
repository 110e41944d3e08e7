/*
 * Opens the order notes page the way the mine page does and checks that a backend order appears in
 * its list. The test replaces the backend's vip/orders data with a single order and launches
 * VipNotesLauncher from a plain activity. It builds VipNotesActivity from the started intent and
 * polls until the adapter holds the order plus its footer. The finally block restores the previous
 * data.
 */
package com.bramerel.edit.free.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.imageshare.VipNotesLauncher;

/** The order notes page opened as the mine page opens it: the backend's orders fill the list. */
@RunWith(RobolectricTestRunner.class)
public class VipNotesTest {

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 400 rounds of 25 ms, about 10 s, and runs pending main-looper work in each
        // round.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void backendOrdersAreListed() throws Exception {
        LocalBackend.start();
        // setData returns the data it replaces, which is kept for the finally block. The new body
        // holds one order with end set to true.
        String orders = LocalBackend.setData("vip/orders", "{\"list\":[{\"userId\":\"u1\",\"orderId\":\"local-7\","
                + "\"orderStatus\":1,\"payTime\":0,\"startTime\":0,\"endTime\":0,\"goodsName\":\"1 month\","
                + "\"channelId\":\"1\",\"price\":\"18\"}],\"end\":true,\"nextFrom\":0}");
        // Restoring inside finally keeps the replaced orders from leaking into other tests, even
        // when an assertion fails.
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            VipNotesLauncher.launch(mine);
            // The page is built from the intent the launcher started, so the extras the launcher
            // set apply to it.
            Intent started = shadowOf(mine).getNextStartedActivity();
            assertEquals(VipNotesActivity.class.getName(), started.getComponent().getClassName());
            VipNotesActivity activity = Robolectric.buildActivity(VipNotesActivity.class, started).setup().get();

            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The order and the load-more footer below it.
            waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
            TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.b19);
            assertEquals("1 month", name.getText().toString());

            TextView orderId = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.b1i);
            // endsWith is used because the shown text holds more than the bare order id.
            assertTrue(orderId.getText().toString().endsWith("local-7"));
        } finally {
            LocalBackend.setData("vip/orders", orders);
        }
    }
}
