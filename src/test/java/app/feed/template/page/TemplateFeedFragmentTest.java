package app.feed.template.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed tab's template page: a view made again for the same fragment gets a presenter of its own. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedFragmentTest {

    @Test
    public void aRecreatedViewHasAPresenter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TemplateFeedFragment fragment = new TemplateFeedFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();

        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertNotNull(fragment.presenter);
    }

    @Test
    public void canRefreshWhileTheListIsThereAndNotAfterItsViewIsGone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TemplateFeedFragment fragment = new TemplateFeedFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.canRefresh());

        manager.beginTransaction().detach(fragment).commitNow();
        assertFalse(fragment.canRefresh());
    }
}
