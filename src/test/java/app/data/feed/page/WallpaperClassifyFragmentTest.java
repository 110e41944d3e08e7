package app.data.feed.page;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.feed.page.photo.PhotoAdapter;

/** The wallpaper categories page: a view made again for the same fragment loads its categories again. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperClassifyFragmentTest {

    @Test
    public void aRecreatedViewLoadsTheCategoriesAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        WallpaperClassifyFragment fragment = new WallpaperClassifyFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        PhotoAdapter firstLoad = fragment.pageLoader;
        assertNotNull(firstLoad);

        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertNotSame(firstLoad, fragment.pageLoader);
    }
}
