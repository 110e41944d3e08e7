package valrirel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The camera's self-timer: the countdown before the shot. */
@RunWith(RobolectricTestRunner.class)
public class CameraTimerTest {

    private int shots;

    private CountDownView countDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownView view = new CountDownView(activity, null);
        view.setVisibility(View.INVISIBLE);
        view.setListener(() -> shots++);
        return view;
    }

    private static void seconds(int n) {
        ShadowLooper.idleMainLooper(n, TimeUnit.SECONDS);
    }

    @Test
    public void countsDownOncePerSecondThenFiresTheShotOnce() {
        CountDownView view = countDown();

        view.startCountDown(3);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("3", view.countText.getText().toString());
        seconds(1);
        assertEquals("2", view.countText.getText().toString());
        seconds(1);
        assertEquals("1", view.countText.getText().toString());
        assertEquals(0, shots);
        seconds(1);
        assertEquals(1, shots);
        assertEquals(View.INVISIBLE, view.getVisibility());
        seconds(5);
        assertEquals(1, shots);
    }

    @Test
    public void cancelledOrInvalidCountdownNeverFires() {
        CountDownView view = countDown();

        view.startCountDown(0);
        assertEquals(View.INVISIBLE, view.getVisibility());

        view.startCountDown(3);
        seconds(1);
        view.cancel();
        assertEquals(View.INVISIBLE, view.getVisibility());
        seconds(5);
        assertEquals(0, shots);
    }

    @Test
    public void startingTheTimerAgainWhileItRunsStillFiresTheShotOnce() {
        CountDownView view = countDown();

        view.startCountDown(3);
        view.startCountDown(3);
        seconds(1);
        seconds(1);
        seconds(1);
        assertEquals(1, shots);
        seconds(5);
        assertEquals(1, shots);
    }
}
