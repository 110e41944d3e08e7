/*
 * Builds a WeChat share request as an integer target plus a Bundle of keyed values. The web
 * factory sets type 1 for the timeline or 0 otherwise and stores share kind 6 under
 * key_wx_share_type. It then adds the URL, title, summary and thumbnail through the put helpers,
 * and WeChatHelper reads them back by the same keys.
 */
package com.bramerel.wxshare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

public class ShareMedia {
    /**
     * A value of 1 means the timeline, and WeChatHelper sends any other value to a chat session.
     */
    public final int type;
    public final Bundle params;

    public ShareMedia(int type) {
        this.type = type;
        this.params = new Bundle();
    }

    public static ShareMedia createWebShare(boolean shareToTimeLine, String url, Bitmap thumb, String title, String description) {
        int type = shareToTimeLine ? 1 : 0;
        ShareMedia shareMedia = new ShareMedia(type);
        putInt(shareMedia.params, "key_wx_share_type", 6);
        putString(shareMedia.params, "key_wx_web_url", url);
        putWebParams(shareMedia.params, title, description, thumb);
        return shareMedia;
    }

    /** The name the share dialog uses for createWebShare. */
    public static ShareMedia createWebPageInfo(boolean shareToTimeLine, String url, Bitmap thumb, String title, String description) {
        return createWebShare(shareToTimeLine, url, thumb, title, description);
    }

    /**
     * A null or empty value is skipped, so the key is then absent and getString returns null for
     * it.
     */
    public static void putString(Bundle bundle, String key, String value) {
        if (bundle != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * Only the key is checked, so a null thumbnail is still stored under key_wx_bitmap.
     */
    public static void putBitmap(Bundle bundle, String key, Bitmap value) {
        if (bundle != null && !TextUtils.isEmpty(key)) {
            bundle.putParcelable(key, value);
        }
    }

    public static void putInt(Bundle bundle, String key, int value) {
        if (bundle != null && !TextUtils.isEmpty(key)) {
            bundle.putInt(key, value);
        }
    }

    public static void putWebParams(Bundle bundle, String title, String description, Bitmap thumb) {
        putString(bundle, "key_wx_title", title);
        putString(bundle, "key_wx_summary", description);
        putBitmap(bundle, "key_wx_bitmap", thumb);
    }

    public int getType() {
        return type;
    }

    public Bundle getParams() {
        return params;
    }
}
