package app.metrics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import app.network.ConstructorMarker;
import app.network.RequestMetrics;
import app.network.RequestMetrics.Attempt;
import app.network.RequestMetrics.CallTiming;
import app.network.RequestMetrics.ConnectMetrics;
import core.request.tag.cache.CallTagCache;

public class MetricsEventListener extends EventListener {
    public static final List<ConstructorMarker> listeners = new ArrayList<>();
    public final RequestMetrics metrics;
    public int currentStage;
    public ConnectMetrics connectMetrics;
    public Attempt attempt;
    public CallTiming callTiming;
    public boolean redirected;

    public MetricsEventListener(int id, boolean enableMonitor) {
        metrics = new RequestMetrics(enableMonitor);
    }

    public static void dispatch(RequestMetrics metrics) {
        synchronized (listeners) {
            for (ConstructorMarker sink : listeners) {
                sink.apply(metrics);
            }
        }
    }

    public static void addSink(ConstructorMarker metricsSink) {
        if (metricsSink == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(metricsSink)) {
                listeners.add(metricsSink);
            }
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        if (redirected) {// 忽略重定向请求的时耗统计
            redirected = false;
            return;
        }

        long timestamp = SystemClock.elapsedRealtime();
        setStage(20);
        metrics.onCanceled(call, timestamp);

        dispatch(metrics);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        super.callFailed(call, e);

        long timestamp = SystemClock.elapsedRealtime();
        if (currentStage == 2) {// dns过程的阶段中途，未调用dnsEnd方法
            connectMetrics.onComplete(timestamp);
        }

        setStage(19);
        metrics.onFailure(e, call, timestamp);
        dispatch(metrics);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(1);
        metrics.onStart(call, timestamp);
        attempt = metrics.newAttempt();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(8);
        connectMetrics.setConnectEnd(timestamp);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException e) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, e);
        connectMetrics.setConnectEnd(SystemClock.elapsedRealtime());
        setStage(7);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(4);
        connectMetrics.setConnect(timestamp, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(9);
        attempt.setStartTime(timestamp);
        callTiming = attempt.newCallTiming();
        callTiming.setElapsedStart(timestamp);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(18);
        attempt.setEndTime(timestamp);
        callTiming.onComplete(timestamp);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(3);
        connectMetrics.onComplete(timestamp);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        setOriginalUrl(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(2);
        connectMetrics = attempt.newConnect();
        connectMetrics.setStart(timestamp);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(13);
        callTiming.setTls(byteCount, timestamp);
        if (connectMetrics != null) connectMetrics.bytesOut += byteCount;
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(12);
        callTiming.setDnsStart(timestamp);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(11);
        callTiming.setRequestStart(timestamp, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(10);
        callTiming.setDnsEnd(timestamp);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(17);
        callTiming.setResponse(byteCount, timestamp);
        if (connectMetrics != null) connectMetrics.bytesIn += byteCount;
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(16);
        callTiming.setCallStart(timestamp);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(15);
        metrics.onResponse(response);
        callTiming.setResponseHeaderEnd(response, timestamp);
        if (response.code() == 301) {
            redirected = true;
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(14);
        callTiming.setResponseHeaderStart(timestamp);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(6);
        connectMetrics.setHandshakeEnd(timestamp);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(5);
        connectMetrics.setHandshakeStart(timestamp);
    }

    public final void setOriginalUrl(Call call) {
        String callTag = CallTagCache.getTag(call);
        if (TextUtils.isEmpty(callTag)) {
            metrics.originalUrl = null;
        } else {
            metrics.originalUrl = HttpUrl.get(callTag);
        }
    }

    public final void setStage(int newStage) {
        if (currentStage > newStage) {// 开始了一个新的attempt
            if (currentStage == 18 && newStage == 2) {
                attempt = metrics.newAttempt();
            } else if (currentStage == 17 && newStage == 10) {
                callTiming = attempt.newCallTiming();
            }
        }
        currentStage = newStage;
    }

}
