/*
 * Checks that LoginActivity.login replays the kept session for the user who logged in by phone,
 * storing a fresh token, and refuses any other user id. The listener appends one line per success
 * or failure to events, so the indexes asserted below depend on each login reporting exactly once.
 */
package app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.login.base.host.ActivityCallback;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/** The stored-account login host: after a phone-code login it signs the same user in again with the kept session. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    final List<String> events = new ArrayList<>();
    final LoginListener listener = new LoginListener() {
        public void onPrePrepare(int type) { }
        public void onPrepareFinish() { }
        public void onPreLogin(int type) { }
        public void onLoginSuccess(Record record) { events.add("ok " + record.userId); }
        public void onLoginFailed(int code, String message) { events.add("failed " + code); }
    };

    @Before
    public void setUp() {
        // AccountServer is used through static calls, so it is cleared to keep codes and sessions
        // from earlier tests out.
        AccountServer.clear();
    }

    @Test
    public void storedAccountSignsInAgainOnlyForItsUser() {
        Context context = RuntimeEnvironment.getApplication();
        AccountServer.sendCode("13800000005");
        // The code read back with lastCode completes the phone login; that success is events[0]
        // and leaves a Record stored for the context.
        LoginManager.loginByPhone(context, "13800000005", AccountServer.lastCode("13800000005"), listener);
        Record first = LoginManager.getRecord(context);

        LoginActivity host = new LoginActivity(() -> context, ActivityCallback.TYPE_PHONE);
        host.login(first.userId, listener);
        assertEquals("ok " + first.userId, events.get(1));
        // A successful replay stores a new token, so the record read afterwards differs from the
        // first one.
        assertNotEquals(first.token, LoginManager.getRecord(context).token);

        // A user id without a kept session fails with ERR_NO_SESSION as the third event.
        new LoginActivity(() -> context, ActivityCallback.TYPE_PHONE).login("someone-else", listener);
        assertEquals("failed " + AccountServer.ERR_NO_SESSION, events.get(2));
    }
}
