package com.bramerel.edit.free.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

import valrirel.PermissionActivity2;
import valrirel.CameraActivity2;

/** The lock-screen camera entry asks for the camera permission first and opens the camera once it is granted. */
@RunWith(RobolectricTestRunner.class)
public class LockTransitActivityTest {

    @Test
    public void cameraOpensAfterThePermissionIsGranted() {
        ActivityController<LockTransitActivity> controller = Robolectric.buildActivity(LockTransitActivity.class,
                new Intent().putExtra(LockTransitActivity.EXTRA_ACTION, LockTransitActivity.ACTION_CAMERA)).setup();
        LockTransitActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionActivity2.class.getName(), request.intent.getComponent().getClassName());

        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);

        assertEquals(CameraActivity2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
