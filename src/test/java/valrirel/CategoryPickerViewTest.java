package valrirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.camera.capture.ui.camera.picker.CategoryListener;

/**
 * The filter category strip: a tapped category goes to its listener, and only the selected category is drawn
 * opaque.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPickerViewTest {

    @Test
    public void aTappedCategoryIsReportedAndOnlyTheSelectedOneIsDrawnOpaque() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryPickerView picker = new CategoryPickerView(activity, null);
        activity.setContentView(picker);
        picker.setData(Arrays.asList("Portrait", "Food", "Film"));
        final int[] picked = {-1};
        picker.setMListener(new CategoryListener() {
            @Override
            public void onTouch() {
            }

            @Override
            public void onSettled(int position) {
            }

            @Override
            public void onItemSelected(int position) {
                picked[0] = position;
            }
        });
        layout(picker);

        picker.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, picked[0]);

        assertEquals("Food", row(picker, 1).getText().toString());
        assertEquals(1f, row(picker, 0).getAlpha(), 0f);
        assertEquals(0.4f, row(picker, 1).getAlpha(), 0f);
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 200);
    }

    private static TextView row(CategoryPickerView picker, int position) {
        return (TextView) picker.findViewHolderForAdapterPosition(position).itemView;
    }
}
