package wechat.pay;

public final class AppConfig {

    public static String wechatSecret = "";

    public final String getWechatSecret() {
        return wechatSecret;
    }

    public final void setWechatSecret(String str) {
        wechatSecret = str;
    }

    // The value is not kept.
    public final void setAppId(String str) {
    }

    // The value is not kept.
    public final void setPrepayId(String str) {
    }

    public static final AppConfig INSTANCE = new AppConfig();
}
