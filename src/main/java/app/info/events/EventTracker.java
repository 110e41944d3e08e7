package app.info.events;

import android.os.Bundle;

import app.report.EventReporter;

/** Puts one request's network metrics on the app's analytics queue. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void report(String tag, String url, byte code, int attempts, long totalBytesIn, long totalBytesOut,
                              long totalDuration, long start, String isAppCall, String exceptionMsg, long totalTlsTime,
                              long totalSendTime, long totalConnectTime, long totalWaitTime, long totalSecretTime,
                              long totalResponseTime, String responseCode, String userAgentColor, String urlPath) {
        Bundle b = new Bundle();
        b.putString("tag", tag);
        b.putString("url", url);
        b.putByte("code", code);
        b.putInt("attempts", attempts);
        b.putLong("totalBytesIn", totalBytesIn);
        b.putLong("totalBytesOut", totalBytesOut);
        b.putLong("totalDuration", totalDuration);
        b.putLong("start", start);
        b.putString("isAppCall", isAppCall);
        b.putString("exceptionMsg", exceptionMsg);
        b.putLong("totalTlsTime", totalTlsTime);
        b.putLong("totalSendTime", totalSendTime);
        b.putLong("totalConnectTime", totalConnectTime);
        b.putLong("totalWaitTime", totalWaitTime);
        b.putLong("totalSecretTime", totalSecretTime);
        b.putLong("totalResponseTime", totalResponseTime);
        b.putString("responseCode", responseCode);
        b.putString("userAgentColor", userAgentColor);
        b.putString("urlPath", urlPath);
        EventReporter.getInstance().sendEvent("network", 0, b, 0, 0, System.currentTimeMillis(), false, false,
                null, null);
    }
}
