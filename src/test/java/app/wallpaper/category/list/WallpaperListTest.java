package app.wallpaper.category.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;
import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.camera.order.ScanThrottle;
import app.feature.core.base.wallpaper.WallpaperCallbacks;
import app.model.catalog.Attachment;
import app.model.catalog.ItemGroup;
import app.model.catalog.SeriesBook;

/**
 * The wallpaper list: the wallpapers of the loader's answer are listed with their names, and a tap on one opens
 * the wallpaper page with the list; a still wallpaper's picture, once ready, is set through WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

    private static SeriesBook wallpaper(int id, String name) {
        SeriesBook book = new SeriesBook(id, 7, "http://localhost/cover_" + id + ".png", "http://localhost/wp_" + id + ".mp4");
        book.setName(name);
        return book;
    }

    @Test
    public void listsTheLoadedWallpapersAndATapOpensTheWallpaperPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperListFragment fragment = new WallpaperListFragment("Nature", 0, new Attachment(7, "Nature", ""), 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.adapter.getResultCallback().invoke(new ItemGroup(false,
                new ArrayList<>(Arrays.asList(wallpaper(1, "Sea"), wallpaper(2, "Forest")))));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.getView().findViewById(R.id.rv_wallpaper_list);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Forest", ((TextView) second.itemView.findViewById(R.id.tv_template_name)).getText().toString());

        ScanThrottle.lastTimedAllowTime = -100000;
        second.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDeActivity.class.getName(), opened.getComponent().getClassName());
        ArrayList<SeriesBook> handed = opened.getParcelableArrayListExtra(WallpaperDeActivity.EXTRA_LIST);
        assertEquals(2, handed.size());
        assertEquals("Forest", handed.get(1).getName());
    }

    @Test
    public void aReadyStillWallpaperIsSetOnHomeAndLockScreen() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);

        WallpaperCallbacks.INSTANCE.getListener().onReady(activity, 3, picture, "3", false, "Nature");
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        for (int i = 0; i < 50 && wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(50, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getHeight());
    }
}
