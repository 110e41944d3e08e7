package app.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.model.ErrorListener;
import app.model.JsonResult;
import app.model.ResultListener;
import app.model.RpcException;
import app.network.request.TimedRequest;
import app.util.CipherSelector;
import app.display.hdr.device.StringDecryptor;

public class HttpManager {
    public static AtomicInteger requestCounter = new AtomicInteger(Integer.MIN_VALUE + 1);
    public static Handler mainHandler = null;
    public static volatile OkHttpClient client = null;
    public static MediaType binaryMediaType = MediaType.parse(StringDecryptor.decrypt(""));
    public static final MediaType textMediaType = MediaType.parse(StringDecryptor.decrypt(""));

    public static SparseArray<Call> calls = new SparseArray<>();

    public static OkHttpClient getOrCreateClient() {
        if (client == null) {
            synchronized (HttpManager.class) {
                if (client == null) {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(30000, TimeUnit.MILLISECONDS);

                    builder.readTimeout(30000, TimeUnit.MILLISECONDS);

                    client = builder.build();
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return client;
    }

    public static boolean cancel(int requestId) {
        if (client != null && calls.size() > 0 && requestId >= 0) {
            final Call call = getCall(requestId);
            if (call == null) return false;
            if (!call.isCanceled()) {
                call.cancel();
            }
            removeCall(requestId);
            return true;
        }
        return false;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void trustAllCertificates(OkHttpClient.Builder builder) {
        // Obtain the platform's default trust manager that validates certificate chains
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Install the default trust manager
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(StringDecryptor.decrypt(""));
            if (sslContext != null && trustManager != null) {
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Create an ssl socket factory with the default trust manager
        if (sslContext != null && trustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
    }

    public static OkHttpClient getClient() {
        return getOrCreateClient();
    }

    public static void removeCall(int requestId) {
        calls.remove(requestId);
    }

    public static void clearCalls() {
        if (calls != null) {
            calls.clear();
        }
        getOrCreateClient();
    }

    public static int enqueue(final TimedRequest request) {
        getClient();
        final ResultListener resultListener = request.getListener();
        final ErrorListener errorListener = request.getErrorListener();
        final String url = request.getUrl();
        final RequestBody body;
        try {
            byte[] data = request.getBody();
            if (request.isEncryptBody()) {
                body = RequestBody.create(binaryMediaType, data);
            } else {
                String s = new String(data, request.getEncoding());
                body = RequestBody.create(textMediaType, s);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(new RpcException(e));
                    }
                    cancel(request.getRequestId());
                }
            });
            return -1;
        }

        final Request.Builder builder = new Request.Builder();
        Headers headers = request.getHeaders();
        if (headers != null) {
            builder.headers(headers);
        }
        try {
            builder.url(url);
        } catch (Exception e) {
            return -1;
        }

        builder.post(body);
        final Request networkRequest = builder.build();
        final Call call = client.newCall(networkRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                HttpManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(new RpcException(exception));
                        }
                        cancel(request.getRequestId());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String responseText = response.body().string();
                    final boolean successful = response.isSuccessful();
                    HttpManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (successful && !TextUtils.isEmpty(responseText)) {
                                try {
                                    String charset = request.getEncoding();
                                    // 不加密时不用解密
                                    String decrypted;
                                    if (response.headers() != null && !TextUtils.isEmpty(response.headers().get(StringDecryptor.decrypt("")))) {
                                        decrypted = new String(CipherSelector
                                                    .getInstance(response.headers().get(StringDecryptor.decrypt("")))
                                                            .decrypt(responseText.getBytes(charset)), charset);
                                    } else {
                                        decrypted = responseText;
                                    }
                                    JSONObject json = new JSONObject(decrypted);
                                    JsonResult result = new JsonResult();
                                    result.data = json;
                                    if (resultListener != null) {
                                        resultListener.onResult(result, null);
                                    }
                                    cancel(request.getRequestId());
                                } catch (final Throwable throwable) {
                                    throwable.printStackTrace();
                                    if (errorListener != null) {
                                        errorListener.onError(new RpcException(throwable));
                                    }
                                    cancel(request.getRequestId());
                                }
                            } else {
                                if (errorListener != null) {
                                    errorListener.onError(new RpcException(StringDecryptor.decrypt("")));
                                }
                                cancel(request.getRequestId());
                            }
                        }
                    });
                } catch (final Throwable throwable) {
                    throwable.printStackTrace();
                    if (errorListener != null) {
                        errorListener.onError(new RpcException(throwable));
                    }
                    cancel(request.getRequestId());
                }
            }
        });
        int requestId = requestCounter.getAndIncrement();
        putCall(requestId, call);
        request.setRequestId(requestId);
        return requestId;
    }

    public static void putCall(int requestId, Call call) {
        calls.put(requestId, call);
    }

    public static Call getCall(int requestId) {
        return calls.get(requestId);
    }
}
