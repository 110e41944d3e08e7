package app.ui.login.base.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account as the login keeps it: who (userId, nickname, avatar, phone), the
 * session token and when that session ends.
 */
public final class Record {
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String phoneNum;
    public String token;
    /** Epoch millis after which the session is no longer valid; 0 = never set. */
    public long expireTime;
    /** A note the service sends with a login (empty for a plain login). */
    public String message;
    /** What signs the account's requests (SignatureParams): the app key, the secret and the signing time. */
    public String appKey;
    public String nonce;
    public String timestamp;

    public boolean isExpired() {
        return expireTime <= System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("nickname", nickname);
        json.put("avatarUrl", avatarUrl);
        json.put("phoneNum", phoneNum);
        json.put("token", token);
        json.put("expireTime", expireTime);
        json.put("appKey", appKey);
        json.put("nonce", nonce);
        json.put("timestamp", timestamp);
        return json;
    }

    public static Record fromJson(JSONObject json) {
        Record record = new Record();
        record.userId = json.optString("userId", null);
        record.nickname = json.optString("nickname", null);
        record.avatarUrl = json.optString("avatarUrl", null);
        record.phoneNum = json.optString("phoneNum", null);
        record.token = json.optString("token", null);
        record.expireTime = json.optLong("expireTime", 0L);
        record.appKey = json.optString("appKey", null);
        record.nonce = json.optString("nonce", null);
        record.timestamp = json.optString("timestamp", null);
        return record;
    }

    /** Keeps this record as the signed-in account (login true), or drops the stored one. */
    public void saveLogin(android.content.Context context, boolean login) {
        if (login) {
            app.ui.login.base.manager.LoginManager.save(context, this);
        } else {
            app.ui.login.base.manager.LoginManager.logout(context);
        }
    }

    /** Tells the user the login code was sent to this record's number. */
    public void showCodeSent(android.app.Activity activity, boolean sent) {
        if (sent) {
            android.widget.Toast.makeText(activity.getApplicationContext(), activity.getString(com.lanlevel.cameraaccts.R.string.code_sent), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Passes a completed login on to the listener registered with CallbackHolder, if any. */
    public void notifyLoggedIn(android.app.Activity activity, boolean loggedIn) {
        app.account.cancel.CallbackHolder.AppConfig listener = app.account.cancel.CallbackHolder.getListener();
        if (listener != null) {
            listener.setState(loggedIn ? 1 : 0);
        }
    }
}
