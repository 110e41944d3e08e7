/*
 * Records macro-replaced tracking URLs for ad impressions, clicks and video progress in three maps
 * keyed by the final URL, then sends them. Below Lollipop or on Wi-Fi, each URL goes straight to a
 * TrackUrlTask on AsyncTask's thread pool. Otherwise each URL is prefixed with the current time
 * and PARSE_TIME_URL_TAG and added to mQueue under mLock. InnerHandler then drains that queue on
 * the main thread, merges it with the URLs of any pending job, and schedules one JobScheduler job
 * under the fixed id 118623494. When a request finishes, onUrlTracked removes its URL from each
 * map and notifies the offer that owned it.
 */
package org.lorvaria.ssplib;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import app.display.hdr.device.StringDecryptor;

import app.core.network.info.NetworkUtils;

/**
 * Reports impression, click and video progress tracking URLs.
 */
@AnyThread
public final class SspAdTrack {
    /**
     * Placed between the millisecond timestamp and the URL in each queued entry.
     */
    public static final String PARSE_TIME_URL_TAG = StringDecryptor.decode("");

    public static final SspAdTrack INSTANCE = new SspAdTrack();
    /**
     * Timestamped URLs that wait for the next handler pass, guarded by mLock. As a set it keeps
     * insertion order and drops entries that are exactly equal.
     */
    public static final LinkedHashSet<String> mQueue = new LinkedHashSet<>();
    public static final InnerHandler mHandler = new InnerHandler();
    public static final ReentrantLock mLock = new ReentrantLock();

    // Key: 经过 macro 替换后的 URL, Value: 上报 URL 对应的 Offer 对象
    public static final Map<String, SspAdOffer> mImpressionUrlsMap = new LinkedHashMap<>();

    /**
     * Keyed like the impression map but for click URLs. Putting the same URL again replaces the
     * earlier offer, so only the latest offer is notified.
     */
    public static final Map<String, SspAdOffer> mClickUrlsMap = new LinkedHashMap<>();

    /**
     * Video progress URLs, looked up by onUrlTracked in the same way as the other two maps.
     */
    public static final Map<String, SspAdOffer> mVideoPlay_progress_UrlsMap = new LinkedHashMap<>();

    public static final class InnerHandler extends Handler {
        public InnerHandler() {
            super(Looper.getMainLooper());
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 101 is handled. The queue is copied and cleared while the lock is held,
            // so producers can keep adding while the job is built outside the lock.
            if (msg.what == 101) {
                List<String> list = new ArrayList<>();
                mLock.lock();
                try {
                    list.addAll(mQueue);
                    mQueue.clear();
                } finally {
                    mLock.unlock();
                }
                SspAdTrack.INSTANCE.scheduleReportJob(list);
            }
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleReportJob(List<String> report) {
        Collection<String> urls = report;
        final Context context = SspSdk.Companion.getContext$ssplib_1_6_6_glide4xRelease();
        Object systemService = context.getSystemService(StringDecryptor.decode(""));
        final JobScheduler scheduler = (JobScheduler) systemService;

        // Merge with the URLs of a report job that is still pending
        JobInfo job;
        // Below N there is no lookup by id, so the pending jobs are scanned until one with the
        // fixed id turns up, or job ends up null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Iterable allPendingJobs = scheduler.getAllPendingJobs();
            Iterator iterator = allPendingJobs.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    JobInfo it = (JobInfo) element;
                    if (it.getId() == 118623494) {
                        job = (JobInfo) element;
                        break;
                    }
                } else {
                    job = null;
                    break;
                }
            }
        } else {
            job = scheduler.getPendingJob(118623494);
        }
        if (job != null) {
            String[] stringArray = job.getExtras().getStringArray(StringDecryptor.decode(""));
            // For example, a pending job holding [a, b] plus a report of [b, c] gives [a, b, c].
            // Entries carry timestamps, so the same URL queued at different milliseconds stays
            // twice.
            LinkedHashSet<String> old = new LinkedHashSet<>(Arrays.asList(stringArray));
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decode(""), StringDecryptor.decode("")
                        + old);
            }

            old.addAll(report);
            urls = old;
        }
        // Cancels the pending job so that the merged job built below is the only one under this
        // id.
        scheduler.cancel(118623494);

        String jobUrls = StringDecryptor.decode("");
        PersistableBundle val = new PersistableBundle();
        Object[] objArray = urls.toArray(new String[0]);
        val.putStringArray(jobUrls, (String[]) objArray);
        // Setting an override deadline lets the job run once that deadline passes, even if the
        // network constraint is still unmet.
        final JobInfo.Builder builder = new JobInfo.Builder(118623494,
                new ComponentName(context, SspAdReportJobService.class))
                .setRequiredNetworkType(1) // JobInfo.NETWORK_TYPE_ANY
                .setOverrideDeadline(SspAdReportJobService.Companion.getDEADLINE$ssplib_1_6_6_glide4xRelease())
                .setExtras(val);

        // The job is only asked to survive a reboot when the checked permission is granted.
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decode("")) == PackageManager.PERMISSION_GRANTED) {
            builder.setPersisted(true);
        }

        int scheduleResult;
        // Any exception from schedule counts as a failure. The result is only used for the debug
        // log.
        try {
            scheduleResult = scheduler.schedule(builder.build());
        } catch (Exception e) {
            scheduleResult = JobScheduler.RESULT_FAILURE;
        }
        if (SspSdkKt.DEBUG) {
            final String resultStr;
            if (scheduleResult == JobScheduler.RESULT_SUCCESS) {
                resultStr = StringDecryptor.decode("");
            } else {
                resultStr = StringDecryptor.decode("");
            }
            Log.d(StringDecryptor.decode(""),
                    StringDecryptor.decode("") + resultStr);
        }
    }

    private void trackWithJobSchedule(List<String> urls) {
        mLock.lock();

        try {
            List<String> list = new ArrayList();
            Iterator iterator = urls.iterator();

            while(iterator.hasNext()) {
                String url = (String)iterator.next();
                // With a time of 1234 ms and URL u, the entry becomes "1234" + PARSE_TIME_URL_TAG
                // + u.
                list.add((new StringBuilder()).append(String.valueOf(System.currentTimeMillis())).append(PARSE_TIME_URL_TAG).append(url).toString());
            }

            mQueue.addAll(list);
        } finally {
            mLock.unlock();
        }

        // Removing pending 101 messages before sending one means several calls made before the
        // handler runs lead to a single drain.
        mHandler.removeMessages(101);
        mHandler.sendEmptyMessage(101);
    }

    /**
     * Tracks the click URLs of the offer after macro replacement.
     */
    public final void doTrackClick(SspAdOffer offer, List<String> clickUrls) {
        List<String> debugMessages;
        if (SspSdkKt.DEBUG) {
            for (String clickUrl : clickUrls) {
                Log.v(StringDecryptor.decode(""), StringDecryptor.decode("") + clickUrl);
            }
        }
        // Maps each replaced URL to its offer before sending, so the completion callback can find
        // the offer by the exact URL that was requested.
        debugMessages = offer.replaceUrlMacro(clickUrls);

        for (String url : debugMessages) {
            mClickUrlsMap.put(url, offer);
        }
        if (SspSdkKt.DEBUG) {
            for (String clickUrl : debugMessages) {
                Log.v(StringDecryptor.decode(""), StringDecryptor.decode("") + clickUrl);
            }
        }
        doTrack(debugMessages);
    }

    /**
     * Tracks the impression URLs of the offer after macro replacement.
     */
    public final void doTrackImpression(SspAdOffer offer, List<String> impressionUrls) {
        List<String> debugMessages;
        if (SspSdkKt.DEBUG) {
            for (String impressionUrl : impressionUrls) {
                Log.v(StringDecryptor.decode(""), StringDecryptor.decode("") + impressionUrl);
            }
        }
        // Same order as for clicks: record each replaced impression URL, then send.
        debugMessages = offer.replaceUrlMacro(impressionUrls);
        for (String url : debugMessages) {
            mImpressionUrlsMap.put(url, offer);
        }
        if (SspSdkKt.DEBUG) {
            for (String impressionUrl : impressionUrls) {
                Log.v(StringDecryptor.decode(""), StringDecryptor.decode("") + impressionUrl);
            }
        }
        doTrack(debugMessages);
    }

    /**
     * Tracks the video play progress URLs of the offer after macro replacement.
     */
    public final void doTrackVideoPlayProgress(SspAdOffer offer, List<String> videoPlayProgressUrls) {
        for (String progressUrl : videoPlayProgressUrls) {
            if (SspSdkKt.DEBUG) {
                Log.v(StringDecryptor.decode(""),
                        StringDecryptor.decode("") + progressUrl);
            }
        }
        // Records the replaced progress URLs before sending, like the other two kinds.
        List<String> debugMessages = offer.replaceUrlMacro(videoPlayProgressUrls);
        for (String url : debugMessages) {
            mVideoPlay_progress_UrlsMap.put(url, offer);
        }
        doTrack(debugMessages);
    }

    /**
     * The URL has to match a replaced URL exactly. All three maps are checked, so a URL stored in
     * more than one of them notifies each owning offer. Any exception from the lookups or
     * callbacks is swallowed.
     */
    public final void onUrlTracked$ssplib_1_6_6_glide4xRelease(String requestUrl, boolean isSuccessful, String message) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        try {
            if (!mImpressionUrlsMap.isEmpty()) {
                SspAdOffer offer = mImpressionUrlsMap.remove(requestUrl);
                if (offer != null) {
                    offer.onImpressionTracked$ssplib_1_6_6_glide4xRelease(requestUrl, isSuccessful, message);
                }
            }

            if (!mClickUrlsMap.isEmpty()) {
                SspAdOffer offer = mClickUrlsMap.remove(requestUrl);
                if (offer != null) {
                    offer.onClickTracked$ssplib_1_6_6_glide4xRelease(requestUrl, isSuccessful, message);
                }
            }


            if (!mVideoPlay_progress_UrlsMap.isEmpty()) {
                SspAdOffer offer = mVideoPlay_progress_UrlsMap.remove(requestUrl);
                if (offer != null) {
                    offer.onVideoProgressTracked$ssplib_1_6_6_glide4xRelease(requestUrl, isSuccessful, message);
                }
            }
        } catch (Exception e) {
        }

    }

    public final void doTrack(List<String> trackUrls) {
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecryptor.decode(""), StringDecryptor.decode("") + trackUrls);
        }
        // An empty list sends nothing and queues nothing.
        if (trackUrls.isEmpty()) {
            return;
        }

        // Send right away where possible, otherwise queue the URLs for a scheduled report job
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                NetworkUtils.isWifi(SspSdk.Companion.getContext$ssplib_1_6_6_glide4xRelease())) {
            // Each URL becomes its own task, so one slow request does not hold up the others.
            for (String url : trackUrls) {
                INSTANCE.doTrack(url);
            }
            return;
        }
        trackWithJobSchedule(trackUrls);
    }

    private void doTrack(String trackUrl) {
        try {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decode(""),
                        StringDecryptor.decode("") + trackUrl);
            }
            // If the pool refuses the task, the URL is dropped, and this is only logged in debug
            // builds.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new TrackUrlTask(trackUrl));
        } catch (RejectedExecutionException e) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecryptor.decode(""),
                        StringDecryptor.decode(""));
            }
        }
    }
}
