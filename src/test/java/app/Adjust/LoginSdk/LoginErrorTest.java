/*
 * Calls onPrivacyAgreed on the test application and checks the WeChat app id it sets. It then
 * feeds a response parser a body carrying 40005, expecting an ApiException with that code and a
 * started PhoneLoginActivity. parseBody returns the text unchanged because only the error path is
 * exercised.
 */
package app.Adjust.LoginSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bramerel.edit.free.CameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.api.ApiException;
import app.net.api.ResponseParser;
import cn.sybetro.account.login.PhoneLoginActivity;

/** At consent the app sets up the account service: WeChat is registered, and an answer that needs a phone opens phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {

    @Test
    public void afterConsentAnAnswerNeedingAPhoneOpensPhoneLogin() {
        CameraApp camera = (CameraApp) RuntimeEnvironment.getApplication();
        camera.onPrivacyAgreed();
        assertEquals("YOUR_WECHAT_APP_ID", app.ui.login.host.AppContext.appId);

        ResponseParser<String> parser = new ResponseParser<String>(camera) {
            @Override
            public String parseBody(String response) {
                return response;
            }
        };
        try {
            // fail() runs only if process returns normally, so reaching it means no exception was
            // thrown.
            parser.process(false, "{\"\":40005}");
            fail();
        } catch (ApiException e) {
            assertEquals(40005, e.getErrorCode());
        }
        // The phone login screen is the next activity the application started, opened as a side
        // effect of the failed parse.
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
