package app.cache.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.n.account.parts.api.Account;
import org.n.account.parts.api.AuthFailure;
import org.n.account.parts.api.RegisterCallback;

import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/** The account part as the app's AccountPartApi: guest sign-in, and no session cookie without signing keys. */
@RunWith(RobolectricTestRunner.class)
public class AccountPartImplTest {
    Context context;
    AccountPartImpl part;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        part = new AccountPartImpl(context);
        LoginManager.logout(context);
        AccountServer.clear();
    }

    @After
    public void tearDown() {
        LoginManager.logout(context);
        AccountServer.clear();
    }

    @Test
    public void aGuestIsRegisteredByDeviceAndStaysSignedIn() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        final List<String> events = new ArrayList<>();
        part.registerGuest(new RegisterCallback() {
            public void onPrePrepare(int compulsory) { }
            public void onPrepareFinish() { }
            public void onPreLogin(int isFirstTry) { events.add("pre"); }
            public void onLoginSuccess(Account account) { events.add("ok " + account.getSupaNo()); }
            public void onLoginFailed(int retryCount, String message) { events.add("failed " + retryCount); }
        });

        Record stored = LoginManager.getRecord(context);
        assertEquals("[pre, ok " + stored.userId + "]", events.toString());
        assertTrue(part.isLogined());
        assertEquals(stored.nickname, part.getCurrentAccount().getNickname());
    }

    @Test
    public void aRecordWithoutSigningKeysGivesNoCookie() {
        assertFalse(part.isLogined());
        try {
            part.composeCookieWithSession("sess");
            fail();
        } catch (AuthFailure expected) {
        }
    }
}
