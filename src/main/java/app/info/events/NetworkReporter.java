/*
 * Turns each finished network request's metrics into one EventTracker report and starts the
 * reporting scheduler after a one-time setup. init registers a CloudConfig stats listener, loads
 * the app-info class under a lock on the class, stores that class, then calls startReporting. If
 * startReporting fails, init calls it again once through register after a 2000 ms delay.
 * startReporting adds a metrics sink, replays the static pending connections into the scheduler,
 * and starts the scheduler; AppConfig is initialized only when that start succeeds.
 */
package app.info.events;

import android.app.Application;
import android.os.Bundle;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.metrics.MetricsEventListener;
import app.network.ConstructorMarker;
import app.network.RequestMetrics;

import app.info.events.ActivityTracker;
import app.bootstrap.preload.stage.BaseAppInfo;
import app.core.thread.config.CloudConfig;
import app.core.thread.config.CloudConfig.StatsListener;

import AppHolder.support.DeepLinkRouter.crypto.StringDecryptor;

import bolts.Continuation;

public class NetworkReporter {

    /**
     * Set only at the end of init's locked block, so a later init call returns early and skips
     * everything, including the retry logic.
     */
    public static boolean initialized;
    /**
     * startReporting hands every queued connection to the scheduler and then empties this list.
     */
    public static List<ActivityTracker.EditRendererBean> pending = new ArrayList<>();
    /**
     * Written by init; isUnset reads only this field and ignores its tag argument.
     */
    public static Class<? extends BaseAppInfo> appInfoClass;

    /**
     * Returns startReporting's result as is. Used as init's delayed retry, it schedules no further
     * attempt, so at most one retry follows a failure.
     */
    public static boolean register(Application application, Class c) {
        if(startReporting(application, c)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isUnset(String tag) {
        return appInfoClass == null;
    }

    public static void init(final Application application, final Class<? extends BaseAppInfo> appInfoCls) {
        synchronized (NetworkReporter.class) {
            if (initialized)
                return;
            CloudConfig.valueSource(new StatsListener() {
                @Override
                public void onStats(String tag, int sessionId, Bundle stats) {
                    ActivityTracker.getInfo(tag).onEvent(sessionId, stats);
                }
            });
            // Instantiate the app info class once so that it is loaded before reporting starts
            if(appInfoCls != null) {
                try {
                    // Loads the class and runs its no-arg constructor. Any failure is rethrown
                    // before initialized is set, so a later init call can try again.
                    Class.forName(appInfoCls.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecryptor.decrypt(""));
                }
            }
            initialized = true;
        }
        // Assigned outside the lock, and only on a call that got past the initialized check.
        appInfoClass = appInfoCls;
        // Retry after a delay when reporting could not be started
        if(!startReporting(application, appInfoCls)) {
            Task.delay(2000).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    register(application,appInfoCls);
                    return null;
                }
            }, ReportInfo.GlUtilsKt.TaskExecutors.executor);
        }
    }

    public static boolean startReporting(Application application, final Class<? extends BaseAppInfo> c) {

        // Each call adds another sink, so a retry after a failed start registers a second one.
        MetricsEventListener.addSink(new ConstructorMarker() {
            @Override
            public void apply(RequestMetrics metrics) {
                // Reports are keyed by the request's numeric id as text.
                String tag = String.valueOf(metrics.id);
                String url = metrics.currentUrl == null ? StringDecryptor.decrypt("") : metrics.currentUrl.toString();
                String urlPath = metrics.originalUrl == null ? StringDecryptor.decrypt("") : metrics.originalUrl.toString();
                String arg;
                String userAgentColor;

                if(url.contains(StringDecryptor.decrypt(""))) {
                    url = url.substring(0,url.indexOf('?'));
                }

                // Keeps the full original URL before urlPath is cut down to its path.
                arg = urlPath;

                // Split the original url into its path and its query part
                if(urlPath.contains(StringDecryptor.decrypt(""))) {
                    urlPath = urlPath.substring(0,urlPath.indexOf('?'));
                    // A length difference above one means text follows '?'. For "/a?x=1", urlPath
                    // becomes "/a", the difference is 4 and the query is "x=1". For "/a?" the
                    // difference is 1, so the else branch runs.
                    if(arg.length() - urlPath.length() > 1) {
                        userAgentColor = arg.substring(arg.indexOf('?') + 1,arg.length());
                    } else {
                        userAgentColor = StringDecryptor.decrypt("");
                    }
                } else {
                    userAgentColor = "";
                }

                String isAppCall = StringDecryptor.decrypt(metrics.flag ? "" : "");
                String exceptionMsg = metrics.exception != null ? metrics.exception.getMessage() : StringDecryptor.decrypt("");
                int attempts = metrics.attempts.size();
                long start = metrics.startTime;
                JSONArray addresses = new JSONArray();
                String responseCode = String.valueOf(metrics.responseCode);

                long totalBytesIn = 0;
                long totalBytesOut = 0;

                long totalDuration = 0;

                // Stays -100 when there are no attempts; otherwise the last attempt's networkType
                // wins.
                byte code = -100;


                long totalConnectTime = 0;
                long totalTlsTime  = 0;
                long totalSendTime  = 0;
                long totalWaitTime  = 0;
                long totalResponseTime  = 0;
                long totalSecretTime  = 0;

                // Bytes, durations and phase timings are summed over every connect and timing
                // entry of every attempt, so a retried request reports combined totals.
                for(RequestMetrics.Attempt rs : metrics.attempts) {
                    code = rs.networkType;
                    totalDuration += rs.duration;
                    for(RequestMetrics.ConnectMetrics ms : rs.connects) {
                        totalBytesIn += ms.bytesIn;
                        totalBytesOut += ms.bytesOut;
                        if(ms.address != null && ms.address.getAddress() != null)
                            addresses.put(ms.address.getAddress().getHostAddress());
                    }
                    for(RequestMetrics.FontLoader ttfs : rs.timings) {
                        totalConnectTime += ttfs.connectTime;
                        totalTlsTime += ttfs.tlsTime;
                        totalSendTime += ttfs.sendTime;
                        totalResponseTime += ttfs.totalTime;
                        totalWaitTime += ttfs.waitTime;
                        totalSecretTime += ttfs.readTime;
                    }
                }
                EventTracker.report(tag, url, code, attempts, totalBytesIn, totalBytesOut, totalDuration, start, isAppCall, exceptionMsg, totalTlsTime, totalSendTime, totalConnectTime, totalWaitTime, totalSecretTime, totalResponseTime, responseCode, userAgentColor, urlPath);
            }
        });
        // Replays connections queued before the scheduler was available.
        for(ActivityTracker.EditRendererBean connection : pending) {
            ReportInfo.GlUtilsKt.EventReporter.getScheduler().recordConnect(connection);
        }
        pending.clear();
        boolean started = true;
        // Any exception from the scheduler calls marks the start as failed, which makes init
        // schedule its delayed retry.
        try {
            ReportInfo.GlUtilsKt.EventReporter.getScheduler().startInfo(c.getName());
            Bundle b = new Bundle();
            b.putInt(StringDecryptor.decrypt(""), 4);
            ReportInfo.GlUtilsKt.EventReporter.getScheduler().finish(b);
        } catch (Exception e) {
            started = false;
        }
        if(started) {
            // AppConfig is initialized only after the scheduler has started without an exception.
            AppConfig.init(application);
        }
        return started;
    }
}
