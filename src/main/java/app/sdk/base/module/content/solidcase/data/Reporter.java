package app.sdk.base.module.content.solidcase.data;

import android.os.Bundle;

import app.report.EventReporter;

/** Reports how each content request ended on the analytics queue, with the next batch. */
public final class Reporter {
    public static final Reporter instance = new Reporter();

    public void report(String name, String code, Integer httpCode, long elapsed, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        if (httpCode != null) {
            bundle.putInt("http_code", httpCode);
        }
        bundle.putLong("elapsed", elapsed);
        if (error != null) {
            bundle.putString("error", error);
        }
        EventReporter.getInstance().sendEventDeferred(name, 0, bundle, 0, 0, System.currentTimeMillis(),
                false, false, null, null);
    }
}
