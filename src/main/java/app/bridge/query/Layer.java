package app.bridge.query;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.AppInfo;
import app.core.device.identity.util.ImageLoader2;
import app.config3.AppIdCompat;
import app.config3.DateFormatter;

import app.display.hdr.device.StringDecryptor;
import app.net.http.HttpClientHolder;

/**
 * 请求信息填充：向请求 JSON 写入应用信息与设备信息；并提供 OkHttp 客户端与同步执行。
 */
public class Layer {

    public static boolean isMarked(Response response) {
        String v = response.header(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("").equalsIgnoreCase(v);
    }

    public static void fillRequestInfo(Context context, JSONObject jsonObject) throws JSONException {
        String pkg = context.getPackageName();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        JSONObject rootObj = new JSONObject();
        rootObj.put(StringDecryptor.decrypt(""), AppInfo.getAppId());
        rootObj.put(StringDecryptor.decrypt(""), AppInfo.getChannelId2());
        rootObj.put(StringDecryptor.decrypt(""), AppInfo.getOsName());
        rootObj.put(StringDecryptor.decrypt(""), AppInfo.getBuildTag());
        rootObj.put(StringDecryptor.decrypt(""), pkg);
        rootObj.put(StringDecryptor.decrypt(""), AppInfo.getLocaleTag());
        rootObj.put(StringDecryptor.decrypt(""), -1);
        rootObj.put(StringDecryptor.decrypt(""), "");
        jsonObject.put(StringDecryptor.decrypt(""), rootObj);

        JSONObject extraObj = new JSONObject();
        jsonObject.put(StringDecryptor.decrypt(""), extraObj);

        JSONObject deviceObj = new JSONObject();
        deviceObj.put(StringDecryptor.decrypt(""), ImageLoader2.getDeviceId(context));
        deviceObj.put(StringDecryptor.decrypt(""), DateFormatter.format(new Date(), StringDecryptor.decrypt("")));
        deviceObj.put(StringDecryptor.decrypt(""), TimeZone.getDefault().getRawOffset());
        deviceObj.put(StringDecryptor.decrypt(""), Locale.getDefault().toString());
        deviceObj.put(StringDecryptor.decrypt(""), AppIdCompat.getCompatId(context));
        deviceObj.put(StringDecryptor.decrypt(""), Build.VERSION.CODENAME);
        deviceObj.put(StringDecryptor.decrypt(""), Build.VERSION.SDK_INT);
        deviceObj.put(StringDecryptor.decrypt(""), metrics.widthPixels);
        deviceObj.put(StringDecryptor.decrypt(""), metrics.heightPixels);

        jsonObject.put(StringDecryptor.decrypt(""), deviceObj);
    }

    public static OkHttpClient client() {
        return HttpClientHolder.getClient();
    }

    public static Response execute(OkHttpClient client, Request request) throws Exception {
        return client.newCall(request).execute();
    }
}
