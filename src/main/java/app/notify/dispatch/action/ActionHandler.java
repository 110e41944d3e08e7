package app.notify.dispatch.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import account.login.api.RequestCallback;
import app.jsbridge.Callback2;
import app.jsbridge.PluginResult;
import app.splash.UserAttributionManager;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import cn.sybetro.account.login.PhoneLoginActivity;

/**
 * Carries out the account actions a web page asks for through the Account plugin: login answers
 * with the signed-in account or opens the app's phone login; check, refresh and logout work on the
 * stored session off the main thread.
 */
public final class ActionHandler {
    private final Context context;

    public ActionHandler(Context context) {
        this.context = context;
    }

    public void login(JSONObject args, Callback2 callback) {
        String account = getAccount(args);
        if (account != null) {
            callback.onResult(new PluginResult(PluginResult.Status.OK, account));
            return;
        }
        PhoneLoginActivity.startActivity(context, Boolean.valueOf(UserAttributionManager.INSTANCE.isUnnatural(context)));
        callback.onResult(new PluginResult(PluginResult.Status.NO_RESULT));
    }

    /** The signed-in account as JSON (userId, nickname), or null. */
    public String getAccount(JSONObject args) {
        Record record = LoginManager.getRecord(context);
        if (record == null) {
            return null;
        }
        try {
            return new JSONObject().put("userId", record.userId).put("nickname", record.nickname).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void check(JSONObject args) {
        new Thread(() -> LoginManager.reset(context, null)).start();
    }

    public void logout(JSONObject args) {
        new Thread(() -> LoginManager.logout(context)).start();
    }

    public void refresh(JSONObject args) {
        new Thread(() -> LoginManager.refresh(context, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFinish() {
            }
        })).start();
    }

    /** A login error the page met: the stored session is checked again. */
    public void onError(JSONObject args) {
        check(args);
    }
}
