package app.main.module.user.helper;

import android.content.Context;

import app.channel.AppInfo;

/** The signed-in user as events name them: "vip" for a VIP member, else "normal". */
public final class UserInfoManager {
    private static UserInfoManager instance;

    private UserInfoManager() {
    }

    public static synchronized UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public String getUserType() {
        return AppInfo.isVip() ? "vip" : "normal";
    }
}
