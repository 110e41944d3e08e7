/*
 * Logs a phone number in through LoginManager against the account server, then confirms withdrawal
 * on WithdrawAccountActivity and in its cancellation dialog. The test expects the session to end
 * and the screen to finish. The login callbacks are empty, and only SessionManager's state is
 * checked.
 */
package cn.sybetro.account.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import account.login.api.RequestCallback;
import app.account.cancel.SessionManager;
import app.channel.AppInfo;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import standin.account.AccountServer;

/** Deleting the account: confirm on the screen, confirm in the dialog, and the session is gone. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountTest {

    @Test
    public void confirmedWithdrawalDeletesTheAccountAndCloses() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        Context context = AppInfo.getContext();
        // The server is cleared first, so lastCode below reads the code sent in this test.
        AccountServer.clear();
        // sendCode has to run before loginByPhone, because the code passed to login is read back
        // from the server.
        LoginManager.sendCode("13800000001", new RequestCallback<String>() {
            public void onStart() { }
            public void onSuccess(String r) { }
            public void onError(int c, String m) { }
            public void onFinish() { }
        });
        LoginManager.loginByPhone(context, "13800000001", AccountServer.lastCode("13800000001"), new LoginListener() {
            public void onPrePrepare(int type) { }
            public void onPrepareFinish() { }
            public void onPreLogin(int type) { }
            public void onLoginSuccess(Record record) { }
            public void onLoginFailed(int code, String message) { }
        });
        // The test asserts the login without idling the looper, so login completes synchronously
        // here.
        assertTrue(SessionManager.isLoggedIn());

        WithdrawAccountActivity page = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        page.findViewById(R.id.tvConfirmWithdrawAccount).performClick();
        // Idled so that the dialog fragment shown by the first click is attached and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        page.cancellationDialog.requireView().findViewById(R.id.tvCancelAccountConfirm).performClick();

        assertFalse(SessionManager.isLoggedIn());
        assertTrue(page.isFinishing());
    }
}
