package app.album.adapter.holder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.gallery.picture.model.Picture;

/**
 * The tray of picked pictures: removing a picture takes out only the row with its path.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedMediaAdapterTest {

    static Picture picture(String path) {
        Picture picture = new Picture(RuntimeEnvironment.getApplication());
        picture.path = path;
        return picture;
    }

    @Test
    public void removingAPictureThatIsNotInTheTrayLeavesTheTrayAsItWas() {
        SelectedMediaAdapter adapter = new SelectedMediaAdapter();
        Picture first = picture("/sdcard/DCIM/a.jpg");
        Picture second = picture("/sdcard/DCIM/b.jpg");
        adapter.replaceAll(Arrays.asList(first, second));

        adapter.removePicture(picture("/sdcard/DCIM/c.jpg"));
        assertEquals(Arrays.asList(first, second), adapter.getDataList());

        adapter.removePicture(picture("/sdcard/DCIM/b.jpg"));
        assertEquals(Arrays.asList(first), adapter.getDataList());
    }
}
