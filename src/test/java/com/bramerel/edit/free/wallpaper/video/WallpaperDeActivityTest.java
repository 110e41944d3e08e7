package com.bramerel.edit.free.wallpaper.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The wallpaper page opened without its wallpapers closes again without a crash. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDeActivityTest {

    @Test
    public void withoutItsListThePageFinishesWithoutACrash() {
        ActivityController<WallpaperDeActivity> page = Robolectric.buildActivity(WallpaperDeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpaperDeActivity.class)).create();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
