/*
 * Checks that the third-party login screen acts only after the agreement is ticked. Once ticked,
 * the WeChat button starts phone login, passes the form_source extra along and finishes the
 * screen. The QQ button leaves the screen open and creates no QQ login.
 */
package cn.sybetro.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.channel.AppInfo;

/** Third-party login screen: the WeChat button of this app (WeChat not installed) leads to phone login. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void weChatButtonOpensPhoneLoginOnceAgreed() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        // The form_source extra set here is expected again on the next intent, so the screen has
        // to forward it.
        ThirdLoginActivity page = Robolectric.buildActivity(ThirdLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdLoginActivity.class).putExtra("form_source", "mine"))
                .setup().get();

        page.wechatLoginLayout.performClick();
        // The tap is ignored until the agreement is ticked: no screen is started and this one
        // stays open.
        assertNull(shadowOf(page).getNextStartedActivity()); // nothing before the agreement is ticked
        assertFalse(page.isFinishing());

        page.agreeTipLayout.performClick();
        page.wechatLoginLayout.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("form_source"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void qqButtonWithoutQqAppStaysOnScreen() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        ThirdLoginActivity page = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();

        // The agreement is ticked first, so the absent QQ app is the only reason nothing happens.
        page.agreeTipLayout.performClick();
        page.qqLoginIcon.performClick();
        // qqLogin stays null after the tap.
        assertNull(page.qqLogin);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
