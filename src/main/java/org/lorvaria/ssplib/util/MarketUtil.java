/*
 * Opens an app's page in an app store and reports store-click events. gotoMarketPage(Context,
 * String, String) is the entry point. When RomUtil.isSamsung() is true and a specific store
 * package is installed, it goes through gotoSamsungMarket's deep link; otherwise it parses
 * marketUrl and passes it to the Uri overload. Each path returns one of the shared Message
 * constants instead of throwing. clickLog runs separately, filling a Bundle with click details for
 * the event reporter.
 */
package org.lorvaria.ssplib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import core.report.event.EventReporterProxy;

import core.channel.config3.util.PackageUtil;

import app.display.hdr.device.StringDecryptor;

public class MarketUtil {
    public static final String SAMSUNG_MARKET_DEEPLINK = StringDecryptor.decrypt(
            "");

    /**
     * Null or empty packageName, channel and dAction are left out, while isInSetting is stored as
     * "true" or "false" and the manufacturer and ROM name are always added.
     */
    public static void clickLog(String packageName, String channel, boolean isInSetting, String dAction) {
        Bundle eventBundle = new Bundle();
        eventBundle.putString(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(packageName)) {
            eventBundle.putString(StringDecryptor.decrypt(""), packageName);
        }
        if (!TextUtils.isEmpty(channel)) {
            eventBundle.putString(StringDecryptor.decrypt(""), channel);
        }
        final String settingBoolStr = String.valueOf(isInSetting);
        eventBundle.putString(StringDecryptor.decrypt(""), settingBoolStr);
        if (!TextUtils.isEmpty(dAction)) {
            eventBundle.putString(StringDecryptor.decrypt(""), dAction);
        }
        final String manufacturer = RomUtil.getManufacturer();
        eventBundle.putString(StringDecryptor.decrypt(""), manufacturer);
        final String romFullName = RomUtil.getRomName();
        eventBundle.putString(StringDecryptor.decrypt(""), romFullName);
        EventReporterProxy.Reporter reporter = EventReporterProxy.getProxy();
        // With no reporter proxy set, the event is dropped without any error.
        if (reporter != null) {
            reporter.report(67262581, eventBundle);
        }
    }

    /**
     * Accepts only one URI scheme; a null context, a null uri or any other scheme returns
     * ERROR_PARAM.
     */
    public static Message gotoMarketPage(Context context, Uri uri) {
        if (context != null && uri != null) {
            final String scheme = uri.getScheme();
            if (StringDecryptor.decrypt("").equals(scheme)) {
                String action = StringDecryptor.decrypt("");

                Intent intent;
                try {
                    intent = new Intent(action, uri);
                    // Checking resolveActivity first turns a missing handler into
                    // NO_ACTIVITY_FOR_INTENT instead of an exception from startActivity.
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        return Message.NO_ACTIVITY_FOR_INTENT;
                    }
                    String marketPackageName = RomUtil.getMarketPackageName();
                    // Pins the intent to the device's store package when it is installed, except
                    // when RomUtil.isSamsung() is true; otherwise the system picks the handler.
                    if (PackageUtil.isPackageInstalled(context, marketPackageName) && !RomUtil.isSamsung()) {
                        intent.setPackage(marketPackageName);
                    }
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                    return Message.SUCCESS;
                } catch (Exception ex) {
                    // Any failure while building or starting the intent is reported as ERROR.
                    return Message.ERROR;
                }
            }
        }
        return Message.ERROR_PARAM;

    }

    /**
     * The argument is appended to SAMSUNG_MARKET_DEEPLINK, so a package name "a.b" becomes the
     * prefix followed by "a.b"; a null context throws inside the try and returns ERROR.
     */
    public static Message gotoSamsungMarket(Context context, String uri) {
        try {
            Uri parse
                    = Uri.parse(new StringBuilder().append(SAMSUNG_MARKET_DEEPLINK)
                                                   .append(uri)
                                                   .toString());
            final Intent intent = new Intent();
            //这里包名与类名用法说明：
            //功能：直接跳转到应用
            //参数说明：第一个参数 -- 包名；第二个参数 -- 类名。
            intent.setClassName(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
            intent.setData(parse);
            // The intent names an explicit component, so this returns NO_ACTIVITY_FOR_INTENT when
            // that component is absent.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return Message.NO_ACTIVITY_FOR_INTENT;
            }
            context.startActivity(intent);
            return Message.SUCCESS;
        } catch (Exception e) {
            return Message.ERROR;
        }
    }

    public static Message gotoMarketPage(Context context, String packageName, String marketUrl) {
        // A null context or empty packageName returns ERROR_PARAM before marketUrl is parsed.
        return context != null && !TextUtils.isEmpty(packageName) ?
                (RomUtil.isSamsung() && PackageUtil.isPackageInstalled(context, StringDecryptor.decrypt(
                        "")) ? gotoSamsungMarket(context, packageName) : gotoMarketPage(context, Uri.parse(
                        marketUrl))) : Message.ERROR_PARAM;
    }

    /**
     * Result codes mirror HTTP-style values: 200 success, 400 bad parameters, 401 failure while
     * launching, 404 no matching activity; the four constants are shared singletons.
     */
    public static class Message {
        public static final Message SUCCESS = new Message(200, StringDecryptor.decrypt(""));
        public static final Message ERROR_PARAM = new Message(400, StringDecryptor.decrypt(""));
        public static final Message ERROR = new Message(401, StringDecryptor.decrypt(""));
        public static final Message NO_ACTIVITY_FOR_INTENT = new Message(404, StringDecryptor.decrypt(
                ""));
        public final int errorCode;
        public final String errorMessage;

        public Message(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public String getErrorMessage() {
            return this.errorMessage;
        }
    }
}
