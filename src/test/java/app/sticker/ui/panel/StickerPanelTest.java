package app.sticker.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanlevel.cameraaccts.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;
import app.editor.panel.edit.resource.download.sticker.frame.StickerResource;
import app.editor.panel.edit.view.tool.StickerPanelListener;
import app.ui.page.model.PageState;
import valrirel.ExceptionLayout;

/**
 * The sticker panel against the backend stand-in: its categories become tabs, the first
 * category's stickers fill the grid, and a tapped sticker is downloaded and handed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPanelTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        // The host settings read here stay cached for the process; later tests write their own,
        // so the cached copy is dropped (without reading it again).
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the sticker panel in an activity; applied collects what it hands to the editor. */
    private static StickerPanelFragment openPanel(List<StickerItem> applied) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        StickerPanelFragment panel = new StickerPanelFragment();
        panel.setOperation(new StickerPanelListener() {
            @Override
            public void onScrollStart(int state) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void close() {
            }

            @Override
            public void onStickerAdded(StickerResource item) {
                applied.add((StickerItem) item);
            }

            @Override
            public void onScroll(int position, float offset, int state) {
            }

            @Override
            public void onClose(int position) {
            }
        });
        panel.setState(new PageState(23105));
        activity.setContentView(panel.createView(LayoutInflater.from(activity)));
        return panel;
    }

    @Test
    public void tappedStickerIsDownloadedAndApplied() throws Exception {
        LocalBackend.start();
        List<StickerItem> applied = new ArrayList<>();
        StickerPanelFragment panel = openPanel(applied);
        View view = panel.contentView;

        TabLayout tabs = view.findViewById(R.id.au_);
        waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("Cute", ((android.widget.TextView) tabs.getTabAt(0).getCustomView()).getText().toString());

        RecyclerView grid = ((GridPageFragment) ((ImageLoader2) panel.viewPager.getAdapter()).getItem(0))
                .getView().findViewById(R.id.and);
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> applied.size() == 1);
        StickerItem sticker = applied.get(0);
        assertEquals("c1", sticker.getId());
        assertTrue(sticker.isDownloaded());
        Bitmap picture = BitmapFactory.decodeFile(sticker.getPath());
        assertNotNull(picture);
        assertEquals(Color.rgb(0xFF, 0x30, 0x30), picture.getPixel(32, 32) | 0xFF000000);
        assertEquals(0, Color.alpha(picture.getPixel(1, 1)));
        // The pager has also built the next category's page, whose grid asked for its stickers.
        GridPageFragment next = (GridPageFragment) ((ImageLoader2) panel.viewPager.getAdapter()).getItem(1);
        waitFor(() -> next.adapter.getItemCount() == 2);
    }

    @Test
    public void failedCategoryRequestShowsTheErrorAndRetryLoadsThem() throws Exception {
        LocalBackend.stop();
        StickerPanelFragment panel = openPanel(new ArrayList<>());
        waitFor(() -> panel.exceptionLayout.getCurrentState() == ExceptionLayout.LayoutState.ERROR);
        assertEquals(0, panel.tabLayout.getTabCount());

        LocalBackend.start();
        panel.exceptionLayout.findViewById(R.id.tv_reload).performClick();
        waitFor(() -> panel.tabLayout.getTabCount() == 6);
        assertEquals(ExceptionLayout.LayoutState.DATA, panel.exceptionLayout.getCurrentState());
    }
}
