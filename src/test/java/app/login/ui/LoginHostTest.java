package app.login.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/** The code login hosts: a login started from a saved bundle ends its preparing state, signed in or not. */
@RunWith(RobolectricTestRunner.class)
public class LoginHostTest {
    final List<String> events = new ArrayList<>();
    final LoginListener listener = new LoginListener() {
        public void onPrePrepare(int type) { events.add("prepare"); }
        public void onPrepareFinish() { events.add("prepared"); }
        public void onPreLogin(int type) { }
        public void onLoginSuccess(Record record) { events.add("ok"); }
        public void onLoginFailed(int code, String message) { events.add("failed"); }
    };

    @Before
    public void setUp() {
        AccountServer.clear();
    }

    @Test
    public void codeLoginEndsPreparing() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("", "code-1");
        new LoginHost(() -> context, 3).onCreate(bundle, listener);
        assertEquals(List.of("prepare", "prepared", "ok"), events);
    }

    @Test
    public void failedLoginEndsPreparing() {
        Context context = RuntimeEnvironment.getApplication();
        new SimpleLoginPresenter(() -> context, 3).onCreate(new Bundle(), listener);
        assertEquals(List.of("prepare", "prepared", "failed"), events);
    }
}
