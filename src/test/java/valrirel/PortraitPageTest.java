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

import app.calrilia.template.editor.StripPanel;
import app.core.base.AppConfig;
import app.download.feature.ui.edit.panel.portrait.IllegalStateFailure;
import app.filter.category.callback.EditCallback;
import app.filter.preview.params.AdjustmentValues;
import app.picture.edit.studio.filter.preview.LayerOperationListener;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageRegistry;

/**
 * The portrait entry (10013) of the editor's full menu, opened from the menu strip with the editor
 * registered as its host: its portrait tab lists the menu's portrait tools, the brightness tool's slider lightens the portrait, the blur tab swaps in the blur
 * panel, and apply hands the result to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitPageTest {

    @Test
    public void brightnessToolAdjustsThePortraitAndApplyHandsItOn() {
        LayerOperationListener menu = new LayerOperationListener(false, false);
        PageRegistry.register(menu);
        try {
            AdjustmentValues values = new AdjustmentValues();
            List<String> calls = new ArrayList<>();
            Object editor = Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{EditCallback.class, AppConfig.class}, (proxy, method, args) -> {
                        calls.add(method.getName());
                        return method.getName().equals("getAdjustmentValues") ? values : null;
                    });
            menu.putItem(10013, (AppConfig) editor);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            StripPanel strip = new StripPanel(menu);
            activity.setContentView(strip.createView(activity.getLayoutInflater()));
            menu.fillItems(strip);
            IllegalStateFailure page = null;
            for (PageContract entry : strip.getAdapter().selectables) {
                if (entry.getState().id == 10013) {
                    page = (IllegalStateFailure) entry;
                }
            }
            strip.showBottomItem(page);
            View view = page.contentView;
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
