package app.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.usage.AppTypeEntry;

/** The device checks: root signs recorded under is_root, and the usage record rules. */
@RunWith(RobolectricTestRunner.class)
public class IntrinsicsTest {
    @After
    public void reset() {
        Layer.values.clear();
        Layer.details.clear();
    }

    @Test
    public void rootManagerPackageCountsAsRootedAndIsRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Intrinsics.isRooted(context));
        assertEquals("0", Layer.values.get("is_root"));

        PackageInfo info = new PackageInfo();
        info.packageName = "eu.chainfire.supersu";
        shadowOf(context.getPackageManager()).installPackage(info);

        assertEquals(1, Intrinsics.getRootIndicatorCount(context));
        assertTrue(Intrinsics.isRooted(context));
        assertEquals("1", Layer.values.get("is_root"));
        assertEquals("1", Layer.details.get("is_root").get("root_flags"));
    }

    @Test
    public void usageRecordNeedsOneTypeInRangePerTimePair() {
        DimenUtils dimenUtils = DimenUtils.getInstance();
        assertFalse(Intrinsics.isInvalidRecord(dimenUtils, new AppTypeEntry(new long[]{1, 2, 3, 4}, new int[]{0, 9}), "p"));
        assertTrue(Intrinsics.isInvalidRecord(dimenUtils, new AppTypeEntry(new long[]{1, 2, 3}, new int[]{0}), "p"));
        assertTrue(Intrinsics.isInvalidRecord(dimenUtils, new AppTypeEntry(new long[]{1, 2}, new int[]{0, 1}), "p"));
        assertTrue(Intrinsics.isInvalidRecord(dimenUtils, new AppTypeEntry(new long[]{1, 2}, new int[]{10}), "p"));
        assertTrue(Intrinsics.isInvalidRecord(dimenUtils, new AppTypeEntry(new long[]{1, 0}, new int[]{2}), "p"));
    }
}
