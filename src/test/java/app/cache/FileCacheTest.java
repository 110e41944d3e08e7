package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The crash signature of a crash record: the hash of the first, third and fourth frames. */
public class FileCacheTest {

    private static Throwable crash(String... methods) {
        Throwable t = new IllegalStateException();
        StackTraceElement[] frames = new StackTraceElement[methods.length];
        for (int i = 0; i < methods.length; i++) {
            frames[i] = new StackTraceElement("app.Crash", methods[i], "Crash.java", 10 + i);
        }
        t.setStackTrace(frames);
        return t;
    }

    @Test
    public void theSecondFrameDoesNotChangeTheSignature() {
        assertEquals(FileCache.CacheHelper.stackSignature(crash("a", "b", "c", "d")),
                FileCache.CacheHelper.stackSignature(crash("a", "x", "c", "d")));
        assertNotEquals(FileCache.CacheHelper.stackSignature(crash("a", "b", "c", "d")),
                FileCache.CacheHelper.stackSignature(crash("a", "b", "c", "e")));
    }

    @Test
    public void aCrashWithoutFramesHasNoSignature() {
        assertNull(FileCache.CacheHelper.stackSignature(null));
        assertNull(FileCache.CacheHelper.stackSignature(crash()));
    }
}
