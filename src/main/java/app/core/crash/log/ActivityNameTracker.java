package app.core.crash.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;
import app.display.hdr.device.StringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityNameTracker extends BaseHandler implements Application.ActivityLifecycleCallbacks {
    public Map<String, String> names = boundedMap(50);

    public ActivityNameTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    // Access-ordered map that drops its eldest entry once it holds more than capacity entries.
    public static <K, V> Map<K, V> boundedMap(final int capacity) {
        return new LinkedHashMap<K, V>(capacity * 10 / 7, 0.7f, true) {
            @Override public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        };
    }

    @Override public void onActivityDestroyed(Activity activity) {
        try {
            String token = activity.getWindow().getAttributes().token.toString();
            String name = activity.getClass().getSimpleName();
            names.put(token, name);
        } catch (Throwable ignored) {}
    }

    @Override public void handle(CrashContext crashContext, Thread thread, Throwable throwable) {
        String exceptionName = throwable.getClass().getSimpleName();
        if (exceptionName.contains(StringDecryptor.decrypt(""))) {
            String msg = throwable.getMessage();
            String prefix = StringDecryptor.decrypt("");
            int prefixIndex = msg.indexOf(prefix);
            int start = prefixIndex + prefix.length();
            int end = msg.indexOf(StringDecryptor.decrypt(""));
            if (prefixIndex >= 0 && end >= 0 && end >= start) {
                // Map the window token from the message back to the destroyed activity's name.
                String possibleToken = msg.substring(start, end);
                String activityName = names.get(possibleToken);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activityName);
                crashContext.getStore().putString(StringDecryptor.decrypt(""), activityName);
            }
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
}
