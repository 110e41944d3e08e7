package ripple.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap ripple fades once its circle has grown; a held one waits for the release first. */
@RunWith(RobolectricTestRunner.class)
public class RippleFadeTest {

    private final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    private int redraws;
    private final Sticker view = () -> redraws++;

    /** Draws 16 ms frames from time until the ripple ends or the frames run out; returns the time reached. */
    private long run(Ripple ripple, long time, int frames) {
        for (int i = 0; i < frames && ripple.isActive(); i++) {
            time += 16;
            ripple.draw(time, 16, canvas);
        }
        return time;
    }

    @Test
    public void tapRippleEndsByItselfButAHeldOneWaitsForRelease() {
        EnterRipple tap = new EnterRipple(view, new Paint(), 0f, 40f);
        tap.state = BackgroundViewHolder.STATE_ENTER;
        run(tap, 0, 1000);
        assertFalse(tap.isActive());
        assertTrue(redraws > 0);

        AdConfig2 held = new AdConfig2(view, new Paint(), 40f);
        held.state = BackgroundViewHolder.STATE_ENTER;
        long time = run(held, 0, 1000);
        assertEquals(BackgroundViewHolder.STATE_ACTIVE, held.state);

        held.released = true;
        run(held, time, 1000);
        assertFalse(held.isActive());
    }

    @Test
    public void aReleaseDuringTheEnterFadesTheHeldRippleAfterIt() {
        AdConfig2 held = new AdConfig2(view, new Paint(), 40f);
        held.animateTo(0, 0f, 40f);
        held.released = true;
        run(held, 0, 1000);
        assertFalse(held.isActive());
    }
}
