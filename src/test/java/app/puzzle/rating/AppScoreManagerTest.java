package app.puzzle.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ratedialog.ui.ScoreDialogFragment;

/** The rating prompt: shown once per activity, its five stars unlock the feedback button. */
@RunWith(RobolectricTestRunner.class)
public class AppScoreManagerTest {

    @Test
    public void scoreDialogShowsOnceAndAStarEnablesFeedback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppScoreManager manager = new AppScoreManager(activity);
        manager.show(activity, "test");
        ShadowLooper.idleMainLooper();
        manager.show(activity, "test");
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ScoreDialogFragment dialog = (ScoreDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("score");
        View root = dialog.requireView();
        TextView feedback = root.findViewById(R.id.tvGoFeedBack);
        assertFalse(feedback.isEnabled());

        RecyclerView stars = root.findViewById(R.id.rating_bar);
        stars.measure(0, 0);
        stars.layout(0, 0, 1000, 200);
        assertEquals(5, stars.getAdapter().getItemCount());
        stars.getChildAt(2).findViewById(R.id.a28).performClick();
        assertTrue(feedback.isEnabled());
    }
}
