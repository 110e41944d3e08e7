/*
 * Stand-in for the outside sign-in service (phone code login, WeChat login, session refresh,
 * log out, account withdrawal). It runs in the app's process and answers from what it holds:
 * the codes it has sent, the accounts it has made and their live sessions. Nobody is signed in
 * until a login completes; a session lasts 30 days.
 */
package standin.account;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountServer {
    public static final int ERR_BAD_CODE = 1001;
    public static final int ERR_NO_SESSION = 1002;
    public static final int ERR_BAD_PHONE = 1003;
    static final long SESSION_MILLIS = 30L * 24 * 60 * 60 * 1000;

    /** An answer: code 0 with the account's fields, or an error code and message. */
    public static final class Reply {
        public final int code;
        public final String message;
        public final String userId;
        public final String nickname;
        public final String phoneNum;
        public final String token;
        public final long expireTime;

        Reply(int code, String message, String userId, String nickname, String phoneNum, String token, long expireTime) {
            this.code = code;
            this.message = message;
            this.userId = userId;
            this.nickname = nickname;
            this.phoneNum = phoneNum;
            this.token = token;
            this.expireTime = expireTime;
        }

        static Reply error(int code, String message) {
            return new Reply(code, message, null, null, null, null, 0L);
        }
    }

    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> userByKey = new HashMap<>();
    private static final Map<String, String[]> accounts = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static final AtomicInteger codeSeq = new AtomicInteger(1234);
    private static final AtomicInteger userSeq = new AtomicInteger(10000);

    private AccountServer() {
    }

    /** Sends a login code to the phone (held here; {@link #lastCode} reads it back). */
    public static synchronized Reply sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return Reply.error(ERR_BAD_PHONE, "bad phone number");
        }
        codes.put(phone, String.format("%06d", codeSeq.getAndIncrement() % 1000000));
        return new Reply(0, "", null, null, phone, null, 0L);
    }

    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static synchronized Reply loginByPhone(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return Reply.error(ERR_BAD_CODE, "wrong code");
        }
        codes.remove(phone);
        return open("phone:" + phone, phone);
    }

    /** A WeChat login: the auth code the WeChat app handed back stands for one WeChat user. */
    public static synchronized Reply loginByWeChat(String authCode) {
        if (authCode == null || authCode.isEmpty()) {
            return Reply.error(ERR_BAD_CODE, "no auth code");
        }
        return open("wx:" + authCode, null);
    }

    /** Login with the code another sign-in service (of the given kind) answered with. */
    public static synchronized Reply loginByCode(String kind, String code) {
        if (code == null || code.isEmpty()) {
            return Reply.error(ERR_BAD_CODE, "no auth code");
        }
        return open(kind + ":" + code, null);
    }

    private static Reply open(String key, String phone) {
        String userId = userByKey.get(key);
        if (userId == null) {
            userId = String.valueOf(userSeq.getAndIncrement());
            userByKey.put(key, userId);
            accounts.put(userId, new String[]{"User" + userId, phone});
        }
        return session(userId);
    }

    private static Reply session(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        String[] account = accounts.get(userId);
        return new Reply(0, "", userId, account[0], account[1], token, System.currentTimeMillis() + SESSION_MILLIS);
    }

    /** Checks a session; a live one is swapped for a fresh token. */
    public static synchronized Reply refresh(String token) {
        String userId = token == null ? null : sessions.remove(token);
        if (userId == null || !accounts.containsKey(userId)) {
            return Reply.error(ERR_NO_SESSION, "not signed in");
        }
        return session(userId);
    }

    public static synchronized Reply logout(String token) {
        if (token == null || sessions.remove(token) == null) {
            return Reply.error(ERR_NO_SESSION, "not signed in");
        }
        return new Reply(0, "", null, null, null, null, 0L);
    }

    /** Deletes the account of the session: its sessions end and its logins are forgotten. */
    public static synchronized Reply withdraw(String token) {
        String userId = token == null ? null : sessions.get(token);
        if (userId == null) {
            return Reply.error(ERR_NO_SESSION, "not signed in");
        }
        accounts.remove(userId);
        sessions.values().removeIf(userId::equals);
        userByKey.values().removeIf(userId::equals);
        return new Reply(0, "", null, null, null, null, 0L);
    }

    /** Forgets everything (for tests). */
    public static synchronized void clear() {
        codes.clear();
        userByKey.clear();
        accounts.clear();
        sessions.clear();
    }
}
