package cn.sybetro.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.account.cancel.SessionManager;
import app.channel.AppInfo;
import standin.account.AccountServer;

/** Phone login: agree, enter the number, get a code, type it in, and the user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void phoneNumberAndCodeLogIn() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        AccountServer.clear();
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        page.phoneInput.setText("13800000003");
        page.codeButton.performClick();
        assertTrue(page.phoneMode); // no code is asked for before the agreement is ticked

        page.agreeTipLayout.performClick();
        page.codeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.phoneMode);

        page.codeInput.setText("000000");
        assertFalse(SessionManager.isLoggedIn());
        page.codeInput.setText(AccountServer.lastCode("13800000003"));
        assertTrue(SessionManager.isLoggedIn());
        assertTrue(page.isFinishing());
    }

    @Test
    public void spaceTypedAfterTwoDigitsIsDropped() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        page.phoneInput.setText("12");
        page.phoneInput.getText().append(" ");

        assertEquals("12", page.phoneInput.getText().toString());
        assertEquals(2, page.phoneInput.getSelectionStart());
    }
}
