package app.network;

import android.content.Context;

import java.util.Map;

import app.channel.ChannelManager;
import okhttp3.Request;

/**
 * HeaderUtils是为网络请求添加服务头的工具类
 */
public class HeaderUtils {

    /**
     * 网络请求添加服务头
     * @param context 上下文
     * @param builder 构造器
     */
    public static void addHeaders(Context context, Request.Builder builder) {
        Map<String, String> headers = ChannelManager.getChannelInfo(context);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // A hidden name comes back empty and OkHttp refuses an empty header name: skipped,
            // as Request2.getHeaders does.
            if (entry.getKey() == null || entry.getKey().isEmpty()) {
                continue;
            }
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }
}
