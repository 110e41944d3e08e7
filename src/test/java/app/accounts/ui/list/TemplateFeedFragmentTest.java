package app.accounts.ui.list;

import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.cache.broadcast.base.AppContext;

/** The template feed page: a view made again for the same fragment gets a presenter of its own. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedFragmentTest {

    @After
    public void tearDown() {
        AppContext.INSTANCE.updateValues(Collections.singletonMap("template_light_style", "0"));
    }

    @Test
    public void aRecreatedViewHasAPresenterAttached() {
        AppContext.INSTANCE.updateValues(Collections.singletonMap("template_light_style", "1"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TemplateFeedFragment fragment = new TemplateFeedFragment(2);
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();

        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertSame(fragment, fragment.presenter.getView());
    }
}
