package app.pager.core.feature.edit.local.cutout.local;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.pager.core.feature.base.store.media.model.AppContext;

/** The cutout pager's local page: its album's cached pictures grouped by type, a pick handed on and marked. */
@RunWith(RobolectricTestRunner.class)
public class StringDecoderTest {
    @Test
    public void cachedPicturesAreGroupedByTypeAndAPickIsHandedOnAndMarked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringDecoder page = new StringDecoder();
        page.setMode(14);
        List<String> picks = new ArrayList<>();
        page.setSticker((item, mode) -> picks.add(item.getTitle() + "@" + mode));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        Picture newest = picture(7, "image/png", "a");
        page.pictures = new ArrayList<>(Arrays.asList(newest, picture(6, "image/jpeg", "b"), picture(5, "image/png", "c")));
        page.applyAlbums(Arrays.asList(new AlbumItem(7, "Camera", new ArrayList<>())));

        List<String> titles = new ArrayList<>();
        for (AppContext item : page.cutoutView.items) {
            titles.add(item.getTitle());
        }
        assertEquals(Arrays.asList("a", "c", "b"), titles);
        assertEquals(Arrays.asList("image/png", "image/png", "image/jpeg"), page.cutoutView.itemLayers);

        page.cutoutView.onItemClick(2);
        assertEquals(Arrays.asList("b@14"), picks);
        assertEquals("b", page.cutoutView.selectedTitle);
    }

    private static Picture picture(long id, String mimeType, String title) {
        Picture picture = new Picture((android.content.Context) null);
        picture.id = id;
        picture.setMimeType(mimeType);
        picture.title = title;
        return picture;
    }
}
