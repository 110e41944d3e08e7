package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bramerel.edit.free.vip.VipBuyActivity;
import com.lanlevel.cameraaccts.R;

import app.camera.order.ListenerRegistry;

/**
 * A photo left on the clarity page without buying: the home banner counts down the time it is
 * kept, until a new clarity job starts, which lets a closed banner come back.
 */
@RunWith(RobolectricTestRunner.class)
public class LimpidTodoViewTest {

    @Test
    public void photoLeftOnTheClarityPageShowsTheCountdownBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "limpid_todo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(context, PhotoLimpidActivity.class);
        intent.putExtra("image_path", photo.getPath());
        PhotoLimpidActivity page = Robolectric.buildActivity(PhotoLimpidActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the VIP page without buying: the page closes and keeps the photo as a to-do.
        VipBuyActivity.getCallback().invoke();
        assertTrue(page.isFinishing());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LimpidTodoView banner = new LimpidTodoView(home, null);
        home.setContentView(banner);
        banner.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("29", ((TextView) banner.findViewById(R.id.b11)).getText().toString());

        banner.findViewById(R.id.a1n).performClick();
        banner.onResume();
        assertEquals(View.GONE, banner.getVisibility());
        ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(8));
        shadowOf(Looper.getMainLooper()).idle();
        banner.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.hideToDo();
        // Off the window the banner leaves the hub; the VIP page's callback is static.
        ((android.view.ViewGroup) banner.getParent()).removeView(banner);
        VipBuyActivity.setCallback(null);
    }
}
