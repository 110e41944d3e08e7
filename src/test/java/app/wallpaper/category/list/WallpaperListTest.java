package app.wallpaper.category.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;
import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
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
 * the wallpaper page with the list; a still wallpaper's picture, once ready, is set through WallpaperManager on the screens picked in the dialog.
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
    public void aRefreshReplacesTheListAndTheNextPageIsAddedToIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperListFragment fragment = new WallpaperListFragment("Nature", 0, new Attachment(7, "Nature", ""), 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.adapter.getResultCallback().invoke(new ItemGroup(false,
                new ArrayList<>(Arrays.asList(wallpaper(1, "Sea"), wallpaper(2, "Forest")))));

        fragment.loadData(Boolean.FALSE);
        fragment.adapter.getResultCallback().invoke(new ItemGroup(false,
                new ArrayList<>(Arrays.asList(wallpaper(1, "Sea"), wallpaper(2, "Forest")))));
        assertEquals(2, fragment.wallpaperAdapter.getItems().size());

        fragment.loadData(Boolean.TRUE);
        assertEquals(2, fragment.query.getLeft());
        fragment.adapter.getResultCallback().invoke(new ItemGroup(false,
                new ArrayList<>(Arrays.asList(wallpaper(3, "Desert")))));
        assertEquals(3, fragment.wallpaperAdapter.getItems().size());
        assertEquals("Sea", fragment.wallpaperAdapter.getItems().get(0).getName());
    }

    @Test
    public void aReadyStillWallpaperIsSetOnTheScreensPickedInTheDialog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));

        WallpaperCallbacks.INSTANCE.getListener().onReady(activity, 3, picture(Color.BLUE), "3", false, "Nature");
        pick(activity, R.id.tv_set_lock_screen);
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(50, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getHeight());
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        WallpaperCallbacks.INSTANCE.getListener().onReady(activity, 4, picture(Color.GREEN), "4", false, "Nature");
        pick(activity, R.id.tv_set_both);
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(Color.GREEN, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        assertEquals(Color.GREEN, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getPixel(1, 1));
    }

    private static Bitmap picture(int color) {
        Bitmap picture = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /** Taps one of the lock / home / both choices of the dialog the setter shows. */
    private static void pick(FragmentActivity activity, int choice) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("wallpaperSetting");
        dialog.getView().findViewById(choice).performClick();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
