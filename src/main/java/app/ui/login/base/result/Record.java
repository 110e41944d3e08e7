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
        return record;
    }
}
