/*
 * Checks BaseActivity's shared behaviour through a bare subclass. showLoading and hideLoading add
 * and remove the LoadingOverlay view under the content frame. attach binds a presenter to the
 * screen until the screen finishes, and onActivityResult finishes the screen only for request code
 * 9000. A Presenter subclass counts release calls so the test can see when and how often the
 * screen lets go of it.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.mvp.impl.BasePresenter;
import app.ui.loading.LoadingOverlay;
import app.ui.loading.ViewHost;

/** The base activity every screen extends: loading overlay, presenters bound to its life. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    public static class Screen extends BaseActivity {
        @Override
        public int getLayoutResId() {
            return 0;
        }
    }

    static class Presenter extends BasePresenter {
        int released;

        @Override
        public void release() {
            released++;
            super.release();
        }
    }

    @Test
    public void showLoadingPutsTheOverlayOverTheContentAndHideTakesItAway() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);

        screen.showLoading();
        // The overlay is looked up per screen through LoadingOverlay's companion; its parent shows
        // where it is attached.
        View overlay = LoadingOverlay.Companion.get(screen).getView();
        assertSame(content, overlay.getParent());

        screen.hideLoading();
        assertNull(overlay.getParent());
    }

    @Test
    public void presenterSeesTheScreenUntilTheScreenFinishes() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        Presenter presenter = new Presenter();
        screen.attach(presenter);
        // The same presenter is attached twice; the later checks show it is still released only
        // once.
        screen.attach(presenter);

        // The presenter's view is the screen itself, and the screen is also the context it
        // exposes.
        ViewHost host = presenter.getView();
        assertSame(screen, host);
        assertSame(screen, host.getContext());

        // An ordinary stop (going to the background) keeps the presenter bound.
        controller.pause().stop();
        assertNotNull(presenter.getView());
        assertEquals(0, presenter.released);

        controller.restart().start().resume();
        // finish() followed by the stop is what unbinds the presenter: its view turns null,
        // release has run once and the screen keeps no attachments.
        screen.finish();
        controller.pause().stop();
        assertNull(presenter.getView());
        assertEquals(1, presenter.released);
        assertTrue(screen.attachments.isEmpty());
    }

    @Test
    public void resultChainClosesOnlyForRequest9000() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A request code other than 9000 leaves the screen running.
        screen.onActivityResult(1, 9001, null);
        assertFalse(screen.isFinishing());

        // Request 9000 finishes the screen and passes the incoming result code 9002 on as its own
        // result.
        screen.onActivityResult(9000, 9002, null);
        assertTrue(screen.isFinishing());
        assertEquals(9002, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }
}
