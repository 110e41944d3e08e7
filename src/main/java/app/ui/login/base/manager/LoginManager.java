package app.ui.login.base.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import account.login.api.RequestCallback;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import app.core.device.identity.util.ImageLoader2;
import standin.account.AccountServer;

/**
 * Keeps the signed-in account (one Record, in private prefs) and talks to the sign-in service
 * for it: a login stores the record, reset checks the stored session again, refresh renews it,
 * logout ends it.
 */
public final class LoginManager {
    private static final String PREFS = "login_record";
    private static final String KEY_RECORD = "record";

    private LoginManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored account, or null when nobody is signed in. */
    public static Record getRecord(Context context) {
        String json = prefs(context).getString(KEY_RECORD, null);
        if (json == null) {
            return null;
        }
        try {
            return Record.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void save(Context context, Record record) {
        try {
            prefs(context).edit().putString(KEY_RECORD, record.toJson().toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    static void clear(Context context) {
        prefs(context).edit().remove(KEY_RECORD).apply();
    }

    public static Record toRecord(AccountServer.Reply reply) {
        Record record = new Record();
        record.userId = reply.userId;
        record.nickname = reply.nickname;
        record.phoneNum = reply.phoneNum;
        record.token = reply.token;
        record.expireTime = reply.expireTime;
        return record;
    }

    /** Stores the account of a completed login and tells the listener. */
    static void finish(Context context, AccountServer.Reply reply, LoginListener listener) {
        if (reply.code != 0) {
            if (listener != null) {
                listener.onLoginFailed(reply.code, reply.message);
            }
            return;
        }
        Record record = toRecord(reply);
        save(context, record);
        if (listener != null) {
            listener.onLoginSuccess(record);
        }
    }

    /** Whether an account is signed in with a live session. */
    public static boolean isLogined(Context context) {
        Record record = getRecord(context);
        return record != null && !record.isExpired();
    }

    /** Signs the device in as a guest: the service keeps one account per device id. */
    public static void register(Context context, LoginListener listener) {
        if (listener != null) {
            listener.onPreLogin(0);
        }
        finish(context, AccountServer.loginByCode("guest", ImageLoader2.getDeviceId(context)), listener);
    }

    /** Asks the service for a login code for the phone. */
    public static void sendCode(String phone, RequestCallback<String> callback) {
        callback.onStart();
        AccountServer.Reply reply = AccountServer.sendCode(phone);
        if (reply.code == 0) {
            callback.onSuccess(phone);
        } else {
            callback.onError(reply.code, reply.message);
        }
        callback.onFinish();
    }

    public static void loginByPhone(Context context, String phone, String code, LoginListener listener) {
        if (listener != null) {
            listener.onPreLogin(1);
        }
        finish(context, AccountServer.loginByPhone(phone, code), listener);
    }

    /**
     * Checks the stored session with the service again: a live one is renewed and reported as a
     * login; a dead or missing one is dropped.
     */
    public static void reset(Context context, LoginListener listener) {
        Record record = getRecord(context);
        if (record == null || record.isExpired()) {
            clear(context);
            if (listener != null) {
                listener.onLoginFailed(AccountServer.ERR_NO_SESSION, "not signed in");
            }
            return;
        }
        AccountServer.Reply reply = AccountServer.refresh(record.token);
        if (reply.code != 0) {
            clear(context);
        }
        finish(context, reply, listener);
    }

    /** Renews the stored session; the callback gets the new token. */
    public static void refresh(Context context, RequestCallback<String> callback) {
        callback.onStart();
        Record record = getRecord(context);
        AccountServer.Reply reply = AccountServer.refresh(record == null ? null : record.token);
        if (reply.code == 0) {
            save(context, toRecord(reply));
            callback.onSuccess(reply.token);
        } else {
            callback.onError(reply.code, reply.message);
        }
        callback.onFinish();
    }

    /** Ends the session at the service and forgets the stored account. */
    public static void logout(Context context) {
        Record record = getRecord(context);
        if (record != null) {
            AccountServer.logout(record.token);
        }
        clear(context);
    }

    /** Deletes the account at the service; on success the stored account is forgotten. */
    public static void withdraw(Context context, RequestCallback<String> callback) {
        callback.onStart();
        Record record = getRecord(context);
        AccountServer.Reply reply = AccountServer.withdraw(record == null ? null : record.token);
        if (reply.code == 0) {
            clear(context);
            callback.onSuccess(record == null ? null : record.userId);
        } else {
            callback.onError(reply.code, reply.message);
        }
        callback.onFinish();
    }
}
