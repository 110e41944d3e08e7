package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.backend.LocalBackend;
import app.editor.parcel.EditResultOperation;
import app.gallery.picture.model.PictureConfig;

/**
 * The filter categories screen lists the groups the server holds; picking one opens the photo
 * picker, whose picked photo goes to the editor on that filter group.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCategoryListTest {

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    @Test
    public void categoriesAreListedAndOnePicksThePhotoForItsGroup() throws Exception {
        FilterCategoryActivity activity = Robolectric.buildActivity(FilterCategoryActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.getAdapter().getItemCount());
        assertEquals("Film", activity.getAdapter().getItem(0).getName());
        assertEquals("Portrait", activity.getAdapter().getItem(1).getName());
        assertEquals(View.VISIBLE, activity.findViewById(com.filter.camera.lite.R.id.ivGo).getVisibility());

        RecyclerView list = activity.findViewById(com.filter.camera.lite.R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), started.getComponent().getClassName());
        PictureConfig config = com.gallery.picker.select.data.LayerStack.INSTANCE.getStack()
                .get(com.gallery.picker.select.data.LayerStack.INSTANCE.getStack().size() - 1).getConfig();
        assertTrue(config.resultSource instanceof EditResultOperation);
        assertEquals("Portrait", ((EditResultOperation) config.resultSource).filterGroup);
    }
}
