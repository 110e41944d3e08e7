package app.gallery.core.image.gallery.pager.preview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.cartoon.filter.download.Filter;
import app.display.hdr.device.display.gallery.preview.FilterSource;

/**
 * The filter preview pager: the original filter's page shows the progress disc in place of a preview and a tap
 * on it reports its position; a bundled filter's page shows its preview without the download overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPreviewPagerTest {

    @Test
    public void theOriginalPageShowsTheDiscAndABundledPageItsPreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Filter original = new Filter();
        original.name = "Original";
        Filter bundled = new Filter();
        bundled.name = "Film";
        bundled.fromSource = 0;
        bundled.previewUrl = "filters/film.jpg";
        final List<Filter> filters = Arrays.asList(original, bundled);
        BaseFragment pager = new BaseFragment(new FilterSource() {
            @Override
            public int getCount() {
                return filters.size();
            }

            @Override
            public Filter getItem(int index) {
                return filters.get(index);
            }
        });
        final int[] tapped = {-1};
        pager.setImageClickListener(position -> {
            tapped[0] = position;
            return kotlin.Unit.INSTANCE;
        });
        FrameLayout container = new FrameLayout(activity);

        View first = (View) pager.instantiateItem(container, 0);
        assertEquals(View.GONE, first.findViewById(R.id.zr).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.b5y).getVisibility());
        first.findViewById(R.id.b5y).performClick();
        assertEquals(0, tapped[0]);

        View second = (View) pager.instantiateItem(container, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.zr).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.zk).getVisibility());
        assertEquals(2, pager.getCount());
    }
}
