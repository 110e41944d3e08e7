package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lanlevel.cameraaccts.R;

import app.crop.panel.frame.bitmap.DownloadManager2;
import app.download.feature.ui.edit.panel.portrait.IllegalStateFailure;
import app.filter.category.callback.EditCallback;
import app.filter.preview.params.AdjustmentValues;
import app.ui.page.model.PageRegistry;
import app.ui.page.model.PageState;

/**
 * The editor's portrait entry (10013) on the photo editor's menu: its portrait tab lists the menu's
 * portrait tools, the brightness tool's slider lightens the portrait, the blur tab swaps in the blur
 * panel, and apply hands the result to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitPageTest {

    @Test
    public void brightnessToolAdjustsThePortraitAndApplyHandsItOn() {
        DownloadManager2 menu = new DownloadManager2(false, false);
        PageRegistry.register(menu);
        try {
            AdjustmentValues values = new AdjustmentValues();
            List<String> calls = new ArrayList<>();
            EditCallback editor = (EditCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{EditCallback.class}, (proxy, method, args) -> {
                        calls.add(method.getName());
                        return method.getName().equals("getAdjustmentValues") ? values : null;
                    });
            IllegalStateFailure page = new IllegalStateFailure(menu);
            page.setState(new PageState(10013));
            page.setOperation(editor);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View view = page.createView(activity.getLayoutInflater());
            activity.setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, page.portraitView.getVisibility());
            assertEquals(View.GONE, page.blurView.getVisibility());

            RecyclerView tools = page.portraitView.findViewById(R.id.ew);
            assertEquals(2, tools.getAdapter().getItemCount());
            tools.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(View.VISIBLE, page.portraitView.seekBar.getVisibility());
            page.portraitView.seekBar.seekBarListener.onProgressChanged(40f);
            assertEquals(40f, values.brightness, 0f);
            assertTrue(calls.contains("onAdjustmentChanged"));

            ((ViewGroup) page.tabBar).getChildAt(1).performClick();
            assertEquals(View.GONE, page.portraitView.getVisibility());
            assertEquals(View.VISIBLE, page.blurView.getVisibility());

            view.findViewById(R.id.anq).performClick();
            assertTrue(calls.contains("onApply"));
        } finally {
            PageRegistry.unregister(menu);
        }
    }
}
