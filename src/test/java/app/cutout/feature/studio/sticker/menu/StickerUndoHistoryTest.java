package app.cutout.feature.studio.sticker.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cutout.feature.studio.sticker.snapshot.AppContext;

/**
 * The sticker studio's undo history: a step taken after an undo drops the undone steps, and past
 * the limit the oldest step goes.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerUndoHistoryTest {

    @Test
    public void newStepDropsRedoAndLimitDropsOldest() {
        ActivityRef ref = new ActivityRef();
        AppContext first = new AppContext();
        AppContext second = new AppContext();
        AppContext third = new AppContext();
        ref.push(first);
        ref.push(second);
        assertSame(second, ref.pop());
        ref.push(third);
        assertFalse(ref.canGoForward());
        assertSame(third, ref.pop());
        assertSame(first, ref.pop());
        assertNull(ref.pop());

        int limit = ActivityRef.historyLimit;
        ActivityRef.historyLimit = 2;
        try {
            ActivityRef small = new ActivityRef();
            small.push(first);
            small.push(second);
            small.push(third);
            assertSame(third, small.pop());
            assertSame(second, small.pop());
            assertNull(small.pop());
        } finally {
            ActivityRef.historyLimit = limit;
        }
    }
}
