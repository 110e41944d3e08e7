package app.info.events;

import android.os.Bundle;

import app.display.hdr.device.StringDecryptor;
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
        b.putString(StringDecryptor.decrypt(""), tag);
        b.putString(StringDecryptor.decrypt(""), url);
        b.putByte(StringDecryptor.decrypt(""), code);
        b.putInt(StringDecryptor.decrypt(""), attempts);
        b.putLong(StringDecryptor.decrypt(""), totalBytesIn);
        b.putLong(StringDecryptor.decrypt(""), totalBytesOut);
        b.putLong(StringDecryptor.decrypt(""), totalDuration);
        b.putLong(StringDecryptor.decrypt(""), start);
        b.putString(StringDecryptor.decrypt(""), isAppCall);
        b.putString(StringDecryptor.decrypt(""), exceptionMsg);
        b.putLong(StringDecryptor.decrypt(""), totalTlsTime);
        b.putLong(StringDecryptor.decrypt(""), totalSendTime);
        b.putLong(StringDecryptor.decrypt(""), totalConnectTime);
        b.putLong(StringDecryptor.decrypt(""), totalWaitTime);
        b.putLong(StringDecryptor.decrypt(""), totalSecretTime);
        b.putLong(StringDecryptor.decrypt(""), totalResponseTime);
        b.putString(StringDecryptor.decrypt(""), responseCode);
        b.putString(StringDecryptor.decrypt(""), userAgentColor);
        b.putString(StringDecryptor.decrypt(""), urlPath);
        EventReporter.getInstance().sendEvent(StringDecryptor.decrypt(""), 0, b, 0, 0, System.currentTimeMillis(), false, false,
                null, null);
    }
}
