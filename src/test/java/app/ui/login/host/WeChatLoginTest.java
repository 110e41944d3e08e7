/*
 * Drives a login through AppConfig with a listener that writes each callback into events, then
 * sends the answer back as a broadcast from the login activity. startLogin resets the account
 * server, initialises AppInfo and starts the login. Each test then checks the event order and
 * whether SessionManager reports a signed-in user, and releases the AppConfig at the end.
 */
package app.ui.login.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.account.cancel.SessionManager;
import app.channel.AppInfo;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/** WeChat login: the code the WeChat app answers with is sent on by the WeChat host and signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * Only prepare, success and failure are recorded; the other callbacks do nothing.
     */
    private final List<String> events = new ArrayList<>();

    private final LoginListener listener = new LoginListener() {
        @Override
        public void onPrePrepare(int type) {
            events.add("prepare " + type);
        }

        @Override
        public void onPrepareFinish() {
        }

        @Override
        public void onPreLogin(int type) {
        }

        @Override
        public void onLoginSuccess(Record record) {
            events.add("success " + record.userId);
        }

        @Override
        public void onLoginFailed(int code, String message) {
            events.add("failed " + code);
        }
    };

    private AppConfig startLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.init(activity.getApplication());
        // Clears the account server before each login so the tests do not share its state.
        AccountServer.clear();
        AppConfig weChat = new AppConfig(activity);
        weChat.login(listener);
        return weChat;
    }

    @Test
    public void weChatCodeSignsIn() {
        AppConfig weChat = startLogin();
        // The code is delivered by broadcast; idling the main looper runs the receiver and the
        // login that follows before the checks.
        weChat.activity.sendBroadcast(new Intent("").putExtra("", "wx-code-1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The first event is the prepare callback with type 9; the last must be a success.
        assertEquals("prepare 9", events.get(0));
        assertTrue(events.get(events.size() - 1).startsWith("success "));
        assertTrue(SessionManager.isLoggedIn());
        assertNotNull(SessionManager.INSTANCE.getUserId());
        weChat.release();
    }

    @Test
    public void emptyAnswerFailsAndNobodyIsSignedIn() {
        AppConfig weChat = startLogin();
        // An empty answer ends with failure code -100 and leaves the session signed out.
        weChat.activity.sendBroadcast(new Intent("").putExtra("", ""));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failed -100", events.get(events.size() - 1));
        assertFalse(SessionManager.isLoggedIn());
        weChat.release();
    }
}
