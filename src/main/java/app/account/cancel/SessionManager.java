/*
 * Answers account questions for the rest of the app from one shared instance: whether a sign-in
 * record exists or is unexpired, who the user is, and whether privilege applies. It reads these
 * from stored preferences and the login manager. Privilege comes from a three-day window after a
 * stored start time, a process-wide flag, or a stored VIP status of 1 before a stored end time. A
 * successful refreshSession and logout both call clearSession, which wipes the stored user info
 * and zeroes the VIP status and end time, so afterwards privilege rests only on the window or the
 * flag. Lookup errors are caught and turned into false or null.
 */
package app.account.cancel;

import android.content.Context;

import account.login.api.RequestCallback;
import app.ad.flow.nativead.Selector;
import app.channel.AppInfo;
import app.display.hdr.device.ShareContext;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import com.filter.camera.common.pref.CommonSharedPrefs;

/**
 * 用户会话管理器
 * 检查用户登录状态和权限
 */
public final class SessionManager {

    // 特权标志
    public static boolean privileged = false;

    /**
     * Both names refer to one object; the static isLoggedIn and the refresh callback go through
     * it.
     */
    public static final SessionManager INSTANCE = new SessionManager();
    public static final SessionManager instance = INSTANCE;

    private static final String USER_INFO_SP = "u_i_f_n";

    // 用于管理VIP状态
    private static final String VIP_STATUS_SP = "vip_status_sp";
    private static final String KEY_VIP_STATUS = "key_vip_status";

    /**
     * 设置特权标志
     */
    public void setPrivileged(boolean priv) {
        // The flag is static, so setting it through any reference changes it for every caller in
        // the process; isPrivilegedUser reads it as its second test.
        privileged = priv;
    }

    /** Set when the home list's picker entry is used. */
    public static boolean loggedIn = false;

    public void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /**
     * 检查用户是否已登录
     */
    public boolean isUserLoggedIn() {
        try {
            // 检查基本前提条件
            if (AppInfo.getContext() == null) {
                return false;
            }

            // 检查用户信息是否存在
            return LoginManager.getRecord(AppInfo.getContext()) != null;
        } catch (Exception | AssertionError e) {
            // Errors from the lookup, assertion errors included, count as not logged in.
            return false;
        }
    }

    /**
     * Static shortcut for callers without the instance, with the same result as isUserLoggedIn.
     */
    public static boolean isLoggedIn() {
        return INSTANCE.isUserLoggedIn();
    }

    /**
     * VIP rights bought and not yet ended: status 1 before the stored end time.
     */
    public boolean isVip() {
        // The answer comes wholly from AppInfo; the stored status read by getVipStatus is not
        // consulted here.
        return AppInfo.isVip();
    }

    /**
     * A member is a user whose bought VIP rights are in force.
     */
    public boolean isMember() {
        return isVip();
    }

    /**
     * 获取VIP状态
     * @return VIP状态
     */
    public int getVipStatus() {
        try {
            // A missing key yields the default 0, and a failed read also returns 0, so 0 covers
            // both no VIP and unknown.
            return CommonSharedPrefs.loadInt(VIP_STATUS_SP, AppInfo.getContext(), KEY_VIP_STATUS, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    // 特权模式持续时间
    private static final long PRIVILEGE_DURATION = 3 * 24 * 60 * 60 * 1000L; // 3天特权模式

    /**
     * 检查当前用户是否拥有特权
     *
     * 特权用户包括：
     * 1. 特权开始时间起3天内
     * 2. 已设置特权标志
     * 3. VIP未过期且VIP状态为1
     * @return 是否为特权用户
     */
    public boolean isPrivilegedUser() {
        // 特权开始时间起3天内
        long newUserTime = CommonSharedPrefs.loadLong("privilege_sp", AppInfo.getContext(), "key_privilege_start_time", 0L);
        // With no stored start time, the default 0 makes the difference the whole epoch time, far
        // past the window. Example: a start at T and now at T plus one day gives 86,400,000 ms,
        // below 259,200,000, so the result is true.
        long currentTime = System.currentTimeMillis() - newUserTime;
        if (currentTime < PRIVILEGE_DURATION) {
            return true;
        }

        // Checked only after the window has passed; the flag grants privilege without any stored
        // data.
        if (privileged) {
            return true;
        }

        // 检查VIP状态
        long vipEndTime = CommonSharedPrefs.loadLong(VIP_STATUS_SP, AppInfo.getContext(), "key_vip_end_time", 0L);
        // An end time of 0, the default and what clearSession writes, is always in the past, so
        // VIP privilege is denied.
        if (System.currentTimeMillis() >= vipEndTime) {
            return false;
        }

        int vipStatus = CommonSharedPrefs.loadInt(VIP_STATUS_SP, AppInfo.getContext(), KEY_VIP_STATUS, 0);
        // Any other status, including the default 0, denies privilege even before the end time.
        return vipStatus == 1;
    }

    /**
     * Whether the free ad-off privilege was ever taken (its start time is stored).
     */
    public boolean isFreeReceived() {
        // Reads the same start time as the window test in isPrivilegedUser; nonzero means it was
        // ever written, whether or not the window is still open.
        return CommonSharedPrefs.loadLong("privilege_sp", AppInfo.getContext(), "key_privilege_start_time", 0L) != 0L;
    }

    /**
     * Whether the signed-in session carries privilege (see isPrivilegedUser); the switches
     * that hold back paid-for extras read this.
     */
    public boolean checkLogin() {
        // No sign-in record is read here; the result is exactly that of isPrivilegedUser.
        return isPrivilegedUser();
    }

    /**
     * 获取当前用户信息，记录无效时返回 null
     */
    public synchronized UserInfo getUserInfo() {
        // Missing or expired records give null before any fields are read; the record is then
        // fetched a second time below.
        if (!isValidRecord()) {
            return null;
        }

        try {
            Record record = LoginManager.getRecord(ShareContext.getKey());

            if (record == null) {
                return null;
            }

            if (record.userId == null) {
                return null;
            }

            // Nickname and avatar default to empty strings, so callers need only check the
            // returned object for null.
            return new UserInfo(
                    record.userId,
                    record.nickname != null ? record.nickname : "",
                    record.avatarUrl != null ? record.avatarUrl : ""
            );
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        if (AppInfo.getContext() == null) {
            return null;
        }
        try {
            Record record = LoginManager.getRecord(AppInfo.getContext());
            if (record == null) {
                // A missing record triggers a reset with no listener before reporting no user.
                LoginManager.reset(AppInfo.getContext(), null);
                return null;
            }
            // This record is looked up by the application context, while getRecord and getUserInfo
            // look it up by ShareContext.getKey().
            return record.userId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前用户记录
     */
    public Record getRecord() {
        try {
            return LoginManager.getRecord(ShareContext.getKey());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 刷新会话，成功后重新登录并清除会话
     */
    public void refreshSession(Context context, LoginCallback callback) {
        // A null context returns silently, and the callback gets no onStart or onFinish.
        if (context == null) {
            return;
        }

        LoginManager.refresh(context.getApplicationContext(), new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The reset is started first and clearSession runs right after it; only then does
                // the caller get the refresh result.
                LoginManager.reset(context.getApplicationContext(), new LoginListener() {
                    @Override
                    public void onPreLogin(int nextState) {
                    }

                    @Override
                    public void onLoginSuccess(Record record) {
                        CallbackHolder.getListener().setState(1);
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                    }

                    @Override
                    public void onPrepareFinish() {
                    }

                    @Override
                    public void onPrePrepare(int nextState) {
                    }
                });

                INSTANCE.clearSession(context);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    // Errors are passed on as onFail with the same code and message.
                    callback.onFail(errCode, msg);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Logs out: the session ends at the sign-in service, the stored account and VIP state are
     * cleared, and the callback gets the id of the user who was signed in.
     */
    public void logout(Context context, LoginCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The id is read before the logout and clearing run, so it names the user who was signed
        // in; it is null if no record existed.
        String userId = getUserId();
        // The context must be non-null here, since it is dereferenced after onStart has already
        // been sent.
        LoginManager.logout(context.getApplicationContext());
        clearSession(context);
        if (callback != null) {
            callback.onSuccess(userId);
            callback.onFinish();
        }
    }

    /**
     * 清除用户会话及VIP状态
     */
    public synchronized void clearSession(Context context) {
        // Runs under the instance lock, so it cannot interleave with getUserInfo; native ad views
        // are switched back on first.
        Selector.NativeAdViewSelector.setEnabled(true);
        // Clears the stored user info. The VIP status and end time are then set to 0, which ends
        // VIP privilege.
        CommonSharedPrefs.saveString(USER_INFO_SP, ShareContext.getKey(), "u_i_s_k", null);

        // 清除VIP状态
        CommonSharedPrefs.saveInt(VIP_STATUS_SP, AppInfo.getContext(), KEY_VIP_STATUS, 0);

        // 清除VIP结束时间
        CommonSharedPrefs.saveLong(VIP_STATUS_SP, AppInfo.getContext(), "key_vip_end_time", 0L);
    }

    /**
     * 获取当前用户信息，不检查记录是否有效
     */
    public UserInfo loadUserInfo() {
        try {
            // Same as getUserInfo but without the expiry check and the lock, so it can return an
            // expired user's details.
            Record record = LoginManager.getRecord(ShareContext.getKey());

            if (record == null) {
                return null;
            }

            if (record.userId == null) {
                return null;
            }

            return new UserInfo(
                    record.userId,
                    record.nickname != null ? record.nickname : "",
                    record.avatarUrl != null ? record.avatarUrl : ""
            );
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    /**
     * 检查用户记录是否有效
     */
    public boolean isValidRecord() {
        try {
            Record record = LoginManager.getRecord(ShareContext.getKey());
            // Valid means present and not expired; an exception counts as invalid.
            return record != null && !record.isExpired();
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    /**
     * 初始化用户会话
     */
    public void initSession(Context context) {
        // Uses the same listener shape as refreshSession: only a successful login acts, setting
        // state 1 on the holder's listener, and the other events are ignored.
        LoginManager.reset(context, new LoginListener() {
            @Override
            public void onPreLogin(int nextState) {
            }

            @Override
            public void onLoginSuccess(Record record) {
                CallbackHolder.getListener().setState(1);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }

            @Override
            public void onPrepareFinish() {
            }

            @Override
            public void onPrePrepare(int nextState) {
            }
        });
    }

    // 空实现
    public void validateFileName(String fileName) {
    }

    // 始终返回 null
    public String buildParams(Context context, String params) {
        return null;
    }
}
