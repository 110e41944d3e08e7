package org.lorvaria.ssplib.webtrack.until

/** WeChat facts that the web page events report. */
class OpenWeChatAppUtil {
    companion object {
        /** WeChat's package name. */
        val WECHAT_PACKGE_NAME = "com.tencent.mm"

        /** WeChat's login status as the landing page last told it; 0 while unknown. */
        var wechatLoginStatus = 0
    }
}
