package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.lanlevel.cameraaccts.R;

import app.data.core.common.DimenUtils;
import app.backend.LocalBackend;
import app.calrilia.template.editor.StripPanel;
import app.camera.order.ScanThrottle;
import app.calrilia.template.editor.panel.sheet.filter.AppContext;
import app.crop.panel.frame.bitmap.AdCallback;

/**
 * The photo editor's menu opens the filter panel: it lists the server's filters, the chosen one is
 * drawn onto the photo at the chosen strength, and applying keeps filter and strength.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFilterMenuTest {

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void theMenusFilterEntryDrawsTheChosenFilterAtTheChosenStrength() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(51, 102, 204));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor's launch guard refuses a launch 1.5 s after another one (another test's).
        DimenUtils.lastLaunchTime = 0;
        PhotoEditActivity.startEditActivity(caller, file.getPath(), "gallery_page", "edit_page", 0, 0, "Portrait");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhotoEditActivity screen = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        AdCallback editor = screen.presenter;
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != null);
        Bitmap original = editor.forwardBitsO.getBackgroundBitmap();
        assertNotNull(original);

        // The menu's second entry is the filter entry; tapping it opens the filter page on top.
        StripPanel menu = editor.menu;
        layout(menu.stripList);
        View entry = menu.stripList.getChildAt(1);
        assertEquals("Filter", ((TextView) entry.findViewById(R.id.b19)).getText().toString());
        entry.performClick();
        await(() -> menu.getTopPage() != null);
        AppContext page = (AppContext) menu.getTopPage();
        FilterPanelView list = page.filterListView;
        await(() -> list.adapter.getItemCount() == 4);
        // The original, then the server's groups Film (Kodak, Fuji) and Portrait (Soft).
        assertEquals(4, list.adapter.getItemCount());
        assertEquals("Fuji", list.adapter.items.get(2).filter.name);

        // Choosing Fuji downloads it and draws it at the panel's starting strength, 70.
        RecyclerView cells = list.recyclerView;
        layout(cells);
        // A cell's tap is refused 2 s after another throttled tap (another test's).
        ScanThrottle.lastAllowTime = 0;
        cells.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != original);
        Bitmap shown = editor.forwardBitsO.getBackgroundBitmap();
        assertNotSame(original, shown);
        assertEquals(View.VISIBLE, page.panel.getVisibility());
        // Nearest table entry (0, 0, 1) holds (0.1, 0, 0.8) = (26, 0, 204); 70% of the way there.
        assertEquals(Color.rgb(34, 31, 204), shown.getPixel(4, 4) | 0xFF000000);

        // Dragging the strength to 45 and letting go draws Fuji again at 45%.
        SeekBar strength = page.contentView.findViewById(R.id.apz);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(strength).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(strength);
        strength.setProgress(45);
        drag.onStopTrackingTouch(strength);
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != shown);
        assertEquals(Color.rgb(40, 56, 204), editor.forwardBitsO.getBackgroundBitmap().getPixel(4, 4) | 0xFF000000);

        // Apply keeps the filter and its strength for the save.
        page.contentView.findViewById(R.id.anq).performClick();
        assertEquals(2002, editor.editState.filterResult.filterId);
        assertEquals(0.45f, editor.editState.filterResult.intensity, 0.0001f);
    }
}
