/*
 * Walks from home to settings the way a user does. With one back camera registered and the camera
 * permission granted, home's camera button starts CameraActivity. A menu view inside the camera
 * page starts SettingsActivity, and each settings row is then tapped in turn. Each step reads the
 * next started intent and builds a fresh activity from it, so the pages are not joined by a real
 * back stack.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import app.payment.config.RemoteConfig;
import cn.sybetro.account.login.PhoneLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;

/**
 * The settings page as a user reaches it: from home, the camera button opens the camera, whose
 * top menu opens settings; there the about, feedback and account rows open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromHomeTest {

    @After
    public void noCameras() {
        // Camera info added through ShadowCamera is static, so it is removed after the test.
        ShadowCamera.clearCameraInfo();
    }

    private static Intent next() {
        // Idles first so clicks that post their navigation have run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads from the application's shadow, which records starts made by any activity built in
        // this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeOpensSettingsAndItsRowsOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 faces back, and the permission is granted up front for the camera page.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_camera).performClick();
        Intent camera = next();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        CameraActivity cameraPage = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits 600 ms of wall-clock time, which the looper idle above does not advance.
        Thread.sleep(600);
        cameraPage.findViewById(R.id.gx).findViewById(R.id.aom).performClick();
        Intent settings = next();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        page.findViewById(R.id.af8).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());

        page.findViewById(R.id.afi).performClick();
        Intent feedback = next();
        assertEquals(ShareWebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback row opens the web activity with the URL RemoteConfig gives.
        assertEquals(RemoteConfig.getFeedbackUrl(), feedback.getStringExtra("extra_url"));

        // The login and withdraw rows are fields of the page, and each opens its account activity.
        page.loginText.performClick();
        assertEquals(PhoneLoginActivity.class.getName(), next().getComponent().getClassName());
        page.withdrawItem.performClick();
        assertEquals(WithdrawAccountActivity.class.getName(), next().getComponent().getClassName());
    }
}
