/*
 * Checks under Robolectric that resource ids stored through ResourceLocks read back as true, while
 * ids never stored, including the empty one, read false.
 */
package app.resource.lock.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.base.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ResourceLockStoreTest {

    @Test
    public void storedResourceIdsReadBackAsUnlocked() {
        // Set first so that every ResourceLocks call below runs against the Robolectric
        // application.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        assertFalse(ResourceLocks.isUnlocked("tpl-1"));

        ResourceLocks.lockResource("tpl-1");
        // Passes tpl-1 a second time, as a duplicate alongside a new id.
        ResourceLocks.lockResources(Arrays.asList("tpl-2", "tpl-1"));

        assertTrue(ResourceLocks.isUnlocked("tpl-1"));
        assertTrue(ResourceLocks.isLocked("tpl-2"));
        // tpl-3 was never stored.
        assertFalse(ResourceLocks.isLocked("tpl-3"));
        assertFalse(ResourceLocks.isLocked(""));
    }
}
