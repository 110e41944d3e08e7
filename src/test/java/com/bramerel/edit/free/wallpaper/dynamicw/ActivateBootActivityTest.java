/*
 * Checks with Robolectric that a tap on the guide's content area starts a view intent aimed at the
 * app's own package and then finishes the activity.
 */
package com.bramerel.edit.free.wallpaper.dynamicw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dynamic wallpaper guide: a tap anywhere opens the next page by its link and closes the guide. */
@RunWith(RobolectricTestRunner.class)
public class ActivateBootActivityTest {

    @Test
    public void aTapOpensTheNextPageAndClosesTheGuide() {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // click listener is attached before the tap.
        ActivateBootActivity activity = Robolectric.buildActivity(ActivateBootActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.rlContent).performClick();

        // The shadow returns the intent the tap started; if the tap started nothing this would be
        // null and the next line would throw.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(activity.getPackageName(), next.getPackage());
        assertTrue(activity.isFinishing());
    }
}
