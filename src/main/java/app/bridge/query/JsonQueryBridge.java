package app.bridge.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import bolts.Task;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;

import app.client.core.codec.util.ByteEncoder;
import app.display.hdr.device.StringDecryptor;

/**
 * 通用 JSON 请求桥接：在后台线程发起请求、解析 JSON 结果，并在主线程回调。
 */
@SuppressLint("LongLogTag")
public class JsonQueryBridge {

    public static Context context;
    public static Handler handler;
    public static AtomicLong nextId;
    public static final ConcurrentMap<java.lang.Long, app.bridge.query.JsonQueryBridge.ResultCallback> callbacks;
    public static volatile app.bridge.query.JsonQueryBridge.StringMapper stringMapper;

    static {
        StringDecryptor.decrypt("");
        context = AppInfo.getContext();
        handler = new Handler(Looper.getMainLooper());
        nextId = new AtomicLong(0);
        callbacks = new ConcurrentHashMap<>(4);
        stringMapper = null;
    }

    /**
     * 发起一次异步 JSON 请求，返回本次请求的编号。
     *
     * @param pathPart 请求路径前缀
     */
    public static <T> long query(final String pathPart,
                                final app.bridge.query.JsonQueryBridge.JsonFiller jsonFiller,
                                final app.bridge.query.JsonQueryBridge.JsonParser<T> jsonParser,
                                final app.bridge.query.JsonQueryBridge.ResultCallback<T> callback) {

        final long singleId = nextId.incrementAndGet();
        callbacks.put(singleId, callback);
        Task.call(() -> {
            run(pathPart, jsonFiller, jsonParser, singleId);
            return null;
        }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
            Exception e = task.getError();
            if (e != null) {
                deliverFail(-991, e.getMessage(), singleId);
            }
            return null;
        });
        return singleId;
    }

    public static <T> void deliverSuccess(T t, long singleId) {
        @SuppressWarnings("unchecked")
        final app.bridge.query.JsonQueryBridge.ResultCallback<T> callback = callbacks.remove(singleId);
        if (callback == null) {
            return;
        }
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(t);
                }
            });
        } catch (Exception e) {
            // ignore
        }
    }

    public static <T> void deliverFail(int errorCode, String message1, long singleId) {
        @SuppressWarnings("unchecked")
        final app.bridge.query.JsonQueryBridge.ResultCallback<T> callback = callbacks.remove(singleId);
        if (callback == null) {
            return;
        }
       try {
            handler.post(() -> callback.onFail(errorCode, message1));
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 供签名拼接；未设置 stringMapper 时返回 null。
     */
    @Nullable
    public static String mapString(@NonNull String input) {
        app.bridge.query.JsonQueryBridge.StringMapper m = stringMapper;
        return m != null ? m.map(input) : null;
    }

    public static <T> void run(final String pathPart,
                                final app.bridge.query.JsonQueryBridge.JsonFiller jsonFiller,
                                final app.bridge.query.JsonQueryBridge.JsonParser<T> jsonParser,
                                long singleId) {

        if (callbacks.get(singleId) == null) {
            return;
        }
        Object data = request(pathPart, jsonFiller, singleId);
        if (data == null) {
            deliverFail(-994, StringDecryptor.decrypt(""), singleId);
            return;
        }

        try {
            T t = jsonParser.parse(data);
            if (t != null) {
                deliverSuccess(t, singleId);
            } else {
                deliverFail(-994, StringDecryptor.decrypt(""), singleId);
            }
        } catch (JSONException e) {
            deliverFail(-995, StringDecryptor.decrypt("") + e.getMessage(), singleId);
        }
    }

    public static Object request(final String pathPart,
                                  final app.bridge.query.JsonQueryBridge.JsonFiller jsonFiller, long singleId) {

        if (!NetworkUtils.isOnline(context)) {
            if (singleId > 0) {
                deliverFail(-992, StringDecryptor.decrypt(""), singleId);
            }
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            Layer.fillRequestInfo(app.channel.AppInfo.getContext(), jsonObject);
            jsonFiller.fill(jsonObject);
        } catch (Exception e) {
            if (singleId > 0) {
                deliverFail(-999, e.getMessage(), singleId);
            }
            return null;
        }

        String base64 = ByteEncoder.encode(jsonObject.toString().getBytes());
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        String token = mapString(StringDecryptor.decrypt("") + base64);
        if (!TextUtils.isEmpty(token)) {
            headerMap.put(StringDecryptor.decrypt(""), token);
        }

        if (singleId > 0 && callbacks.get(singleId) == null) {
            return null;
        }

        NetworkManager.AppConfig info;
        try {
            info = NetworkManager.getInstance().send(pathPart + StringDecryptor.decrypt("") + base64,
                    jsonObject.toString().getBytes(StandardCharsets.UTF_8), 1, headerMap);
        } catch (IllegalArgumentException e) {
            if (singleId > 0) {
                deliverFail(-998, StringDecryptor.decrypt("") + e.getMessage(), singleId);
            }
            return null;
        }

        if (singleId > 0 && callbacks.get(singleId) == null) {
            return null;
        }

        if (info == null) {
            if (singleId > 0) {
                deliverFail(-996, StringDecryptor.decrypt(""), singleId);
            }
            return null;
        }

        if (200 == info.httpCode) {
            String msg = null;
            if (info.data != null) {
                msg = new String(info.data, StandardCharsets.UTF_8);
            }

            if (TextUtils.isEmpty(msg)) {
                if (singleId > 0) {
                    deliverFail(-997, StringDecryptor.decrypt(""), singleId);
                }
                return null;
            }

            try {
                JSONObject respObj = new JSONObject(msg);
                int errCode = respObj.getInt(StringDecryptor.decrypt(""));
                respObj.getLong(StringDecryptor.decrypt(""));
                if (1 != errCode) {
                    String errMsg = respObj.optString(StringDecryptor.decrypt(""));
                    if (singleId > 0) {
                        deliverFail(errCode, errMsg, singleId);
                    }
                    return null;
                }
                return respObj.get(StringDecryptor.decrypt(""));
            } catch (JSONException e) {
                if (singleId > 0) {
                    deliverFail(-995, StringDecryptor.decrypt("") + e.getMessage(), singleId);
                }
                return null;
            }
        }

        return null;
    }


    @FunctionalInterface
    public interface StringMapper {
        String map(@NonNull String input);
    }

    public interface JsonParser<T> {
        @Nullable
        T parse(@NonNull Object jsonObject) throws JSONException;
    }

    public interface JsonFiller {
        void fill(@NonNull JSONObject jsonObject) throws JSONException;
    }

    public interface ResultCallback<T> {
        void onSuccess(@NonNull T t);

        void onFail(int errorCode, @Nullable String message);
    }
}
