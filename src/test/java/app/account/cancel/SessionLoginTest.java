package app.account.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import account.login.api.RequestCallback;
import app.channel.AppInfo;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import com.filter.camera.common.pref.CommonSharedPrefs;
import standin.account.AccountServer;

/** Phone-code login, the session rules of SessionManager, session refresh and log out. */
@RunWith(RobolectricTestRunner.class)
public class SessionLoginTest {
    Context context;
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
        AppInfo.init(RuntimeEnvironment.getApplication());
        // The records are kept under ShareContext's context, which app start (consent) sets for the process.
        app.display.hdr.device.ShareContext.init(RuntimeEnvironment.getApplication());
        context = AppInfo.getContext();
        AccountServer.clear();
    }

    @Test
    public void phoneCodeLoginOpensTheSessionAndLogoutEndsIt() {
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.INSTANCE.getUserId());

        LoginManager.sendCode("13800000000", noop());
        LoginManager.loginByPhone(context, "13800000000", "0000", listener);
        assertEquals("failed " + AccountServer.ERR_BAD_CODE, events.get(0));
        assertFalse(SessionManager.isLoggedIn());

        LoginManager.sendCode("13800000000", noop());
        LoginManager.loginByPhone(context, "13800000000", AccountServer.lastCode("13800000000"), listener);
        String userId = SessionManager.INSTANCE.getUserId();
        assertEquals("ok " + userId, events.get(1));
        assertTrue(SessionManager.isLoggedIn());
        assertTrue(SessionManager.INSTANCE.isValidRecord());
        assertEquals(userId, SessionManager.INSTANCE.getUserInfo().getUserSupa());

        String token = LoginManager.getRecord(context).token;
        LoginManager.refresh(context, noop());
        assertNotEquals(token, LoginManager.getRecord(context).token);

        LoginManager.logout(context);
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.INSTANCE.getUserInfo());
    }

    @Test
    public void vipAndMemberNeedBoughtRightsInForce() {
        SessionManager session = SessionManager.INSTANCE;
        assertFalse(session.isVip());
        assertFalse(session.isMember());
        CommonSharedPrefs.saveInt("vip_status_sp", context, "key_vip_status", 1);
        CommonSharedPrefs.saveLong("vip_status_sp", context, "key_vip_end_time", System.currentTimeMillis() - 1000);
        assertFalse(session.isVip());
        CommonSharedPrefs.saveLong("vip_status_sp", context, "key_vip_end_time", System.currentTimeMillis() + 60000);
        assertTrue(session.isVip());
        assertTrue(session.isMember());
        session.clearSession(context);
        assertFalse(session.isVip());
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndVip() {
        LoginManager.sendCode("13800000002", noop());
        LoginManager.loginByPhone(context, "13800000002", AccountServer.lastCode("13800000002"), listener);
        String userId = SessionManager.INSTANCE.getUserId();
        CommonSharedPrefs.saveInt("vip_status_sp", context, "key_vip_status", 1);
        CommonSharedPrefs.saveLong("vip_status_sp", context, "key_vip_end_time", System.currentTimeMillis() + 60000);

        SessionManager.INSTANCE.logout(context, new LoginCallback() {
            public void onStart() { }
            public void onSuccess(String id) { events.add("out " + id); }
            public void onFail(Integer code, String msg) { events.add("fail"); }
            public void onFinish() { }
        });
        assertEquals("out " + userId, events.get(events.size() - 1));
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(SessionManager.INSTANCE.isVip());
    }

    static RequestCallback<String> noop() {
        return new RequestCallback<String>() {
            public void onStart() { }
            public void onSuccess(String response) { assertNotNull(response); }
            public void onError(int errCode, String msg) { }
            public void onFinish() { }
        };
    }
}
