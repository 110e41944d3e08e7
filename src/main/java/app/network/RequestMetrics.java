/*
 * Collects timing and outcome data for one network call: onStart records the start time and the
 * request URL, newAttempt adds an Attempt per try, and each Attempt in turn holds ConnectMetrics
 * and CallTiming entries made through newConnect and newCallTiming. Durations are differences
 * between timestamps the caller passes in, so each start setter has to run before its matching end
 * setter. onResponse, onFailure and onCanceled store the outcome on the same object.
 */
package app.network;

import android.os.SystemClock;

import app.channel.AppInfo;
import app.channel.DeviceInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络指标工具类
 */
public class RequestMetrics {
    /**
     * Shared by every instance and seeded from the wall clock when the class loads; ids are random
     * draws from it, not a sequence, so two requests can get the same id.
     */
    public static final Random random = new Random(System.currentTimeMillis());
    public final List<Attempt> attempts = new ArrayList<>();
    public IOException exception;
    /**
     * Set only by onFailure or onCanceled, as end time minus startTime; stays 0 otherwise.
     */
    public long durationMs;
    public final long id;
    public boolean canceled;
    public long startTime;
    public HttpUrl currentUrl;
    /**
     * Stays 0 until onResponse stores the HTTP status code.
     */
    public int responseCode;

    public HttpUrl originalUrl;
    public boolean flag;

    public RequestMetrics(boolean enabled) {
        id = random.nextLong();
    }

    @Override
    public String toString() {
        return describe(this);
    }

    public void onResponse(Response response) {
        responseCode = response.code();
    }

    public static class ConnectMetrics {
        public long start;
        public InetSocketAddress address;
        public long connectStart;
        public long connectDuration;
        public long handshakeStart;
        public long handshakeDuration;
        public long bytesIn;
        public long bytesOut;

        public ConnectMetrics() {

        }

        public void setStart(long elapsed) {
            start = elapsed;
        }

        public void setConnect(long start, InetSocketAddress socketAddress, Proxy proxy) {
            connectStart = start;
            address = socketAddress;
        }

        /**
         * Measured from the start that setConnect stored: setConnect(200, ...) then
         * setConnectEnd(260) gives 60; if setConnect never ran, the duration is the raw end value.
         */
        public void setConnectEnd(long end) {
            connectDuration = end - connectStart;
        }

        public void setHandshakeStart(long handshakeStart) {
            this.handshakeStart = handshakeStart;
        }

        /**
         * Same pattern, measured from setHandshakeStart: 500 then 530 gives 30.
         */
        public void setHandshakeEnd(long end) {
            handshakeDuration = end - handshakeStart;
        }

        public void onComplete(long end) {
        }

        @Override
        public String toString() {
            return RequestMetrics.describe(this);
        }
    }

    /**
     * Every toString in these classes goes through here, so printed metrics show only the type
     * name and identity hash, never field values.
     */
    public static String describe(Object metrics) {
        // 将指标对象转换为字符串描述：类名与标识哈希（不经 toString，以免递归）
        return metrics.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(metrics));
    }

    public static class Attempt {
        public final List<ConnectMetrics> connects = new ArrayList<>();
        public final List<CallTiming> callTimings = new ArrayList<>();
        public final List<FontLoader> timings = new ArrayList<>();
        public final byte networkType;
        public long duration;
        public long startTime;

        public Attempt() {
            // Read once, when the attempt is built, through the app-wide context, so it records
            // the network type at the moment newAttempt ran and is not updated later.
            networkType = DeviceInfo.NetworkUtils.getNetworkType(AppInfo.getContext());
        }


        @Override
        public String toString() {
            return describe(this);
        }

        public CallTiming newCallTiming() {
            CallTiming callTiming = new CallTiming();
            callTimings.add(callTiming);
            return callTiming;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public ConnectMetrics newConnect() {
            ConnectMetrics connectMetrics = new ConnectMetrics();
            connects.add(connectMetrics);
            return connectMetrics;
        }

        /**
         * Needs setStartTime first: setStartTime(1000) then setEndTime(1350) gives 350; otherwise
         * startTime is 0 and duration equals the raw end time.
         */
        public void setEndTime(long endTime) {
            duration = endTime - startTime;
        }
    }

    /** Per-call phase times summed by the network report. */
    public static class FontLoader {
        public long connectTime, tlsTime, sendTime, totalTime, waitTime, readTime;
    }

    public static class CallTiming {
        public long elapsedStart;
        public long callStart;
        public long dnsStart, dnsEnd;
        public long tlsStart, tlsEnd;
        public long connectStart;
        public long tlsDuration;
        public long requestStart;
        public long requestDuration;
        public long responseStart;
        public long responseDuration;
        public long responseHeaderStart;
        public long responseHeaderDuration;

        public CallTiming() {
            // Defaults to the clock at construction; setElapsedStart can later replace it with a
            // time given by the caller.
            elapsedStart = SystemClock.elapsedRealtime();
        }

        public void setDnsStart(long elapsed) {
            connectStart = elapsed;
        }

        public void setDnsEnd(long elapsed) {
            dnsStart = elapsed;

        }

        public void setCallStart(long elapsed) {
            callStart = elapsed;
        }

        public void setElapsedStart(long elapsed) {
            elapsedStart = elapsed;

        }

        public void setTls(long start, long end) {
            tlsStart = start;
            tlsEnd = end;
            tlsDuration = end - connectStart;
        }

        public void setRequestStart(long elapsed, Request request) {
            requestStart = elapsed;
            requestDuration = elapsed - dnsStart;
        }

        public void setResponse(long elapsed, long l1) {
            responseStart = elapsed;
            dnsEnd = l1;
            responseDuration = l1 - callStart;
        }

        public void setResponseHeaderEnd(Response response, long elapsed) {
            // Measured from setResponseHeaderStart, which must run first: 800 then 845 gives 45.
            responseHeaderDuration = elapsed - responseHeaderStart;
            response.code();
        }

        public void setResponseHeaderStart(long elapsed) {
            responseHeaderStart = elapsed;
            Math.max(tlsEnd, requestStart);
        }

        public void onComplete(long end) {
        }

        @Override
        public String toString() {
            return RequestMetrics.describe(this);
        }


    }

    public void onStart(Call call, long elapsed) {
        // startTime is the base that onFailure and onCanceled subtract from, so onStart must come
        // before them.
        startTime = elapsed;
        currentUrl = call.request().url();
    }

    public void onFailure(IOException e, Call call, long endTime) {
        // With onStart(call, 5000) then onFailure(e, call, 5420), durationMs becomes 420 and
        // exception holds e.
        durationMs = endTime - startTime;
        exception = e;
    }

    /**
     * The returned Attempt is the same object kept in attempts, so values the caller sets on it
     * later show in the list; attempts stay in creation order.
     */
    public Attempt newAttempt() {
        Attempt lastAttempt = new Attempt();
        attempts.add(lastAttempt);
        return lastAttempt;
    }

    public void onCanceled(Call call, long elapsed) {
        // Computes the duration as onFailure does and sets canceled, but leaves any exception
        // already stored.
        durationMs = elapsed - startTime;
        canceled = true;
    }
}
