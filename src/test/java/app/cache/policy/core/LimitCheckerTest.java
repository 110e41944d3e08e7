package app.cache.policy.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.cache.policy.stats.CacheStats;
import app.config.core.AppConfig;

/** The cache limits from the remote cache config: a negative limit lets everything through. */
public class LimitCheckerTest {

    @After
    public void tearDown() {
        AppConfig.getInstance().statsByKey.remove(1);
    }

    @Test
    public void withoutConfiguredLimitsEverythingIsAllowed() {
        LimitChecker checker = new LimitChecker();
        assertTrue(checker.entriesAllowed());
        assertTrue(checker.bytesAllowed());
        assertTrue(checker.ageAllowed());
    }

    @Test
    public void aLimitAtWhatIsUsedStopsThatKind() {
        CacheStats stats = new CacheStats();
        stats.primary.count = 0;
        stats.primary.maxAge = 5;
        AppConfig.getInstance().statsByKey.put(1, stats);

        LimitChecker checker = new LimitChecker();
        assertFalse(checker.countAllowed());
        assertTrue(checker.ageAllowed());
    }
}
