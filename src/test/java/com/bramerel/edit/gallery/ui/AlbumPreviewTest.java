package com.bramerel.edit.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bramerel.edit.album.preview.PreviewOptions;
import com.lanlevel.cameraaccts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.picture.model.AdContainer;

/**
 * The saved pictures' preview (AlbumPreviewActivity, opened by start like the save page does):
 * it pages through the pictures and its menu bar deletes the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The phone's MediaStore: it keeps the paths whose rows the app deletes. */
    public static class Media extends ContentProvider {
        static final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(args[0]);
            return 1;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void menuBarDeletesTheShownPicture() throws Exception {
        File first = picture("a.jpg");
        File second = picture("b.jpg");
        Media.deleted.clear(); // other tests delete through this provider too
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PreviewOptions.Builder builder = new PreviewOptions.Builder();
        builder.setType(3);
        builder.setSource("saved_page");
        builder.setContext(host);
        builder.setImagePaths(Arrays.asList(first.getPath(), second.getPath()));
        builder.setNeedCrop(false);
        builder.setListener(new AdContainer());
        AlbumPreviewActivity.start(builder.build());

        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AlbumPreviewActivity.class.getName(), intent.getComponent().getClassName());
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();

        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_bottom_bar).getVisibility());

        preview.findViewById(R.id.rl_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.exists());
        assertEquals(Arrays.asList(first.getCanonicalPath()), Media.deleted);
        assertTrue(second.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, preview.pictures.size());
        assertEquals(second.getPath(), preview.pictures.get(0).path);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void albumWithoutTitleOpensItsPreview() throws Exception {
        File first = picture("c.jpg");
        File second = picture("d.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PreviewOptions.Builder builder = new PreviewOptions.Builder();
        builder.setType(3);
        builder.setSource("album");
        builder.setContext(host);
        builder.setImagePaths(Arrays.asList(first.getPath(), second.getPath()));
        builder.setNeedCrop(false);
        builder.setListener(new AdContainer());
        PreviewOptions options = builder.build();
        options.albumTitle = null; // an album without a name, as the picker passes it on
        AlbumPreviewActivity.start(options);

        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();

        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(preview.isFinishing());
    }
}
