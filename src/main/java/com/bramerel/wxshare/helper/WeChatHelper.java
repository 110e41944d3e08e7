/*
 * Sends a text, image or webpage share to WeChat through its OpenSDK. Both share methods call
 * doShare, which creates and registers an API handle and checks that WeChat is installed; if it is
 * not, doShare runs the optional callback and stops. Otherwise it picks the scene from the media
 * type, and buildMessage reads the bundle's share type and hands off to one of three builders,
 * which fill the message and tag the request's transaction. A shared helper is created lazily on
 * the first getInstance call.
 */
package com.bramerel.wxshare.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.bramerel.wxshare.ShareMedia;
import com.bramerel.wxshare.ShareUtils;

public final class WeChatHelper {
    public static final Companion Companion = new Companion(null);
    /**
     * The initializer runs once, on the first getValue, so every later getInstance call returns
     * that same helper.
     */
    public static final Lazy<WeChatHelper> lazyInstance = LazyKt.lazy(WeChatHelper$1.INSTANCE);

    public WeChatHelper() {
    }

    /**
     * Only delegates to the no-argument constructor; the marker argument is ignored.
     */
    public WeChatHelper(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final class Companion {
        static {
            // Registers the reference to the INSTANCE property
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class),
                    "INSTANCE", "getINSTANCE()Lcom/bramerel/wxshare/helper/WeChatHelper;"));
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The cast is needed because getLazyInstance returns a raw Lazy.
         */
        public final WeChatHelper getInstance() {
            return (WeChatHelper) WeChatHelper.getLazyInstance().getValue();
        }
    }

    /**
     * callback may be null; it runs only when WeChat is missing, not after a send or a failed
     * build.
     */
    public void doShare(Context context, ShareMedia shareMedia, Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(shareMedia, "shareMedia");
        // 1 = timeline, 0 = session
        int scene = 1;
        // A new handle is created and registered on every call, so no API state is kept between
        // shares.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        createWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        if (!createWXAPI.isWXAppInstalled()) {
            if (callback != null) {
                callback.invoke();
            }
            return;
        }
        // Example: media type 1 keeps scene 1, while any other type, such as 2, switches it to 0.
        if (shareMedia.getType() != 1) {
            scene = 0;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Bundle params = shareMedia.getParams();
        Intrinsics.checkExpressionValueIsNotNull(params, "shareMedia.params");
        // The builders also set req.transaction as a side effect, so this must run before sendReq.
        WXMediaMessage buildMessage = buildMessage(req, params);
        req.message = buildMessage;
        // Null means an unknown share type or a missing bitmap; nothing is sent and no callback
        // runs.
        if (buildMessage == null) {
            return;
        }
        req.scene = scene;
        createWXAPI.sendReq(req);
    }

    /**
     * A missing share-type key reads as 0 through Bundle.getInt and falls into the null branch
     * like any value other than 2, 3 or 6.
     */
    public final WXMediaMessage buildMessage(SendMessageToWX.Req req, Bundle bundle) {
        boolean success;
        WXMediaMessage message = new WXMediaMessage();
        int i = bundle.getInt("key_wx_share_type");
        if (i == 2) {
            success = buildTextMessage(req, message, bundle);
        } else if (i == 3) {
            success = buildImageMessage(req, message, bundle);
        } else if (i == 6) {
            success = buildWebpageMessage(req, message, bundle);
        } else {
            return null;
        }
        if (!success) {
            return null;
        }
        return message;
    }

    /**
     * Always reports success; if key_wx_text is absent, the text and the description are both
     * null.
     */
    public final boolean buildTextMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle bundle) {
        String string = bundle.getString("key_wx_text");
        WXTextObject textObject = new WXTextObject();
        textObject.text = string;
        message.mediaObject = textObject;
        message.description = string;
        req.transaction = ShareUtils.Companion.buildTransaction("text");
        return true;
    }

    /**
     * Fails only when key_wx_bitmap holds no bitmap; the full bitmap becomes the image object.
     */
    public final boolean buildImageMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle bundle) {
        Bitmap bitmap = (Bitmap) bundle.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        }
        message.mediaObject = new WXImageObject(bitmap);
        // The thumbnail is the bitmap scaled to 150 x 150, compressed to aim at 32 KB.
        message.thumbData = ShareUtils.Companion.compressBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, true), 32 * 1024);
        req.transaction = ShareUtils.Companion.buildTransaction("img");
        return true;
    }

    /**
     * The bitmap is needed only for the thumbnail; URL, title and summary are copied as they are,
     * even when null.
     */
    public final boolean buildWebpageMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle bundle) {
        Bitmap bitmap = (Bitmap) bundle.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        }
        String string = bundle.getString("key_wx_web_url");
        String string2 = bundle.getString("key_wx_title");
        String string3 = bundle.getString("key_wx_summary");
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = string;
        message.title = string2;
        message.description = string3;
        // Same thumbnail as the image builder: 150 by 150, aimed at 32 × 1024 = 32768 bytes.
        message.thumbData = ShareUtils.Companion.compressBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, true), 32 * 1024);
        message.mediaObject = wXWebpageObject;
        req.transaction = ShareUtils.Companion.buildTransaction("webpage");
        return true;
    }

    /**
     * With no callback here, nothing runs when WeChat is not installed.
     */
    public void share(Context context, ShareMedia shareMedia) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(shareMedia, "shareMedia");
        doShare(context, shareMedia, null);
    }

    /**
     * The form the share pages call: callback runs when WeChat is not installed.
     */
    public void share(Context context, ShareMedia shareMedia, Function0<Unit> callback) {
        // Passes callback through unchanged; doShare null-checks context and shareMedia.
        doShare(context, shareMedia, callback);
    }
}
