/*
 * Shows a dialog-style ad inside a dedicated Activity and reports each stage to analytics. `show`
 * stores the ad in a static registry under its identity hash, then starts this Activity with that
 * key and the tracking ids as extras. `onCreate` reads the key, looks up the ad and registers a
 * state listener under the same key before calling `DialogAd.show(this)`. Ad code reports back
 * through `onAdStateChanged` with that key, and `onDestroy` removes both registry entries. Each
 * event is dispatched only while `isLogCloudEnabled` returns true.
 */
package org.lorvaria.mediation.baidu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import app.analytics.dispatch.params.EventParams;
import ad.event.AdTrackingInfo;
import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;

@Keep
public class CarrierForDialog extends Activity {

    /**
     * Bundle keys for the extras written by show and read back in onCreate; both sides must use
     * these same constants.
     */
    public static final String ARGS_SESSION_ID = StringDecryptor.decrypt("");
    public static final String ARGS_AD_POSITION_ID = StringDecryptor.decrypt("");
    public static final String ARGS_AD_PLACEMENT_ID = StringDecryptor.decrypt("");

    /**
     * Key for the identity hash that links a launched instance to its entries in the two static
     * registries.
     */
    public static final String ARGS_AD_IDENTITY_HASH_CODE = StringDecryptor.decrypt("");

    /**
     * Ads waiting for their host. show puts the ad here before the Activity starts, onCreate reads
     * it, and onDestroy removes it. Being static, the entry is reachable from the new Activity
     * instance without passing the object through the intent.
     */
    @NonNull
    public static final SparseArray<DialogAd> sDialogAds = new SparseArray<>();
    /**
     * Listeners that onCreate registers under the same key as the ad; onAdStateChanged reads them
     * to route callbacks from ad code.
     */
    @NonNull
    public static final SparseArray<AdStateChangedListener> sAdStateChangedListeners = new SparseArray<>();

    /**
     * Reads the config flag on every call, falling back to the string "true" when unset;
     * parseBoolean returns false for any other text except "true" in any letter case.
     */
    @SuppressLint("LongLogTag")
    public static boolean isLogCloudEnabled() {
        return Boolean.parseBoolean(AppInfo.getBooleanConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Boolean.TRUE.toString()));
    }

    @SuppressLint("LongLogTag")
    public static void onAdStateChanged(@Nullable Integer adIdentity, @NonNull Consumer<AdStateChangedListener> onAdStateChanged) {
        if (adIdentity == null) {
            //log
            if (isLogCloudEnabled()) {
                EventParams params = new EventParams();
                params.withCategory(StringDecryptor.decrypt(""));
                params.withAction(StringDecryptor.decrypt(""));
                params.withLabel(StringDecryptor.decrypt(""));
                params.build().dispatch();
            }
            return;
        }
        // The Integer key is auto-unboxed here; the null case was handled above, so unboxing
        // cannot fail.
        AdStateChangedListener adStateChangedListener = sAdStateChangedListeners.get(adIdentity);
        if (adStateChangedListener == null) {
            //log
            if (isLogCloudEnabled()) {
                EventParams params = new EventParams();
                params.withCategory(StringDecryptor.decrypt(""));
                params.withAction(StringDecryptor.decrypt(""));
                params.withLabel(StringDecryptor.decrypt(""));
                // The missing key itself is sent in the duration field of the event.
                params.withDuration(adIdentity);
                params.build().dispatch();
            }
            return;
        }
        onAdStateChanged.accept(adStateChangedListener);
    }

    @SuppressLint("LongLogTag")
    @CheckResult
    public static int show(
            @NonNull Context context,
            @NonNull DialogAd dialogAd,
            @Nullable AdTrackingInfo adTrackingInfo
    ) {
        Intent intent = new Intent(context, CarrierForDialog.class);
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        String sessionId;
        String adPositionId;
        String adPlacementId;

        Bundle args = new Bundle();
        // Without tracking info no id strings are stored, so onCreate's getString calls return
        // null for them.
        if (adTrackingInfo != null) {
            sessionId = adTrackingInfo.sessionId;
            adPositionId = adTrackingInfo.adPositionId;
            adPlacementId = adTrackingInfo.placement;
            args.putString(ARGS_SESSION_ID, sessionId);
            args.putString(ARGS_AD_POSITION_ID, adPositionId);
            args.putString(ARGS_AD_PLACEMENT_ID, adPlacementId);
        } else {
            sessionId = null;
            adPositionId = null;
            adPlacementId = null;
        }
        // The same ad object always yields the same key, so showing it again overwrites its own
        // entry.
        int adIdentity = System.identityHashCode(dialogAd);
        args.putInt(ARGS_AD_IDENTITY_HASH_CODE, adIdentity);
        // Registration must happen before startActivity so that onCreate can find the ad.
        sDialogAds.put(adIdentity, dialogAd);

        intent.putExtras(args);
        context.startActivity(intent);

        //log
        if (isLogCloudEnabled()) {
            EventParams params = new EventParams();
            params.withCategory(StringDecryptor.decrypt(""));
            params.withAction(StringDecryptor.decrypt(""));
            params.withSessionId(sessionId);
            params.withAdPositionId(adPositionId);
            params.withAdPlacementId(adPlacementId);
            params.build().dispatch();
        }

        return adIdentity;
    }

    /**
     * Key of the ad hosted by this instance. It stays 0 when onCreate returns before reading the
     * extras, and onDestroy uses it to clean up.
     */
    public int adIdentity;

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // With no extras at all, this only logs and returns, leaving adIdentity at 0.
        if (args == null) {
            //log
            if (isLogCloudEnabled()) {
                EventParams params = new EventParams();
                params.withCategory(StringDecryptor.decrypt(""));
                params.withAction(StringDecryptor.decrypt(""));
                params.build().dispatch();
            }

            return;
        }
        String sessionId = args.getString(ARGS_SESSION_ID);
        String adPositionId = args.getString(ARGS_AD_POSITION_ID);
        String adPlacementId = args.getString(ARGS_AD_PLACEMENT_ID);
        // getInt returns 0 if the key is absent from the bundle.
        adIdentity = args.getInt(ARGS_AD_IDENTITY_HASH_CODE);
        //log
        if (isLogCloudEnabled()) {
            EventParams params = new EventParams();
            params.withCategory(StringDecryptor.decrypt(""));
            params.withAction(StringDecryptor.decrypt(""));
            params.withSessionId(sessionId);
            params.withAdPositionId(adPositionId);
            params.withAdPlacementId(adPlacementId);
            params.build().dispatch();
        }

        DialogAd dialogAd = sDialogAds.get(adIdentity);
        // When no ad is registered under the key, this logs and closes the host.
        if (dialogAd == null) {
            //log
            if (isLogCloudEnabled()) {
                EventParams params = new EventParams();
                params.withCategory(StringDecryptor.decrypt(""));
                params.withAction(StringDecryptor.decrypt(""));
                params.withSessionId(sessionId);
                params.withAdPositionId(adPositionId);
                params.withAdPlacementId(adPlacementId);
                params.build().dispatch();
            }

            finish();
            return;
        }

        // The anonymous listener captures the three tracking ids and this Activity, so its
        // callbacks can log and finish the host.
        AdStateChangedListener onAdStateChangedListener = new AdStateChangedListener() {
            // -1 means exposure has not been reported yet.
            public long adExposedTimeMillis = -1L;

            @Override
            public void onADExposed() {
                // elapsedRealtime is monotonic, so later differences are not affected by
                // wall-clock changes.
                adExposedTimeMillis = SystemClock.elapsedRealtime();
                //log
                if (isLogCloudEnabled()) {
                    EventParams params = new EventParams();
                    params.withCategory(StringDecryptor.decrypt(""));
                    params.withAction(StringDecryptor.decrypt(""));
                    params.withSessionId(sessionId);
                    params.withAdPositionId(adPositionId);
                    params.withAdPlacementId(adPlacementId);
                    params.build().dispatch();
                }
            }

            @Override
            public void onADExposureFailed() {
                //log
                if (isLogCloudEnabled()) {
                    EventParams params = new EventParams();
                    params.withCategory(StringDecryptor.decrypt(""));
                    params.withAction(StringDecryptor.decrypt(""));
                    params.withSessionId(sessionId);
                    params.withAdPositionId(adPositionId);
                    params.withAdPlacementId(adPlacementId);
                    params.build().dispatch();
                }

                // A failed exposure closes the host, just as a close does.
                finish();
            }

            @Override
            public void onAdClick() {
                //log
                if (isLogCloudEnabled()) {
                    EventParams params = new EventParams();
                    params.withCategory(StringDecryptor.decrypt(""));
                    params.withAction(StringDecryptor.decrypt(""));
                    params.withSessionId(sessionId);
                    params.withAdPositionId(adPositionId);
                    params.withAdPlacementId(adPlacementId);
                    params.build().dispatch();
                }
            }

            @Override
            public void onAdClose() {
                // The duration stays -1 if the ad was never exposed. For example, exposure at
                // 10000 ms and close at 13500 ms gives 3500.
                long adExposureTimeMillis = -1L;
                if (adExposedTimeMillis != -1L) {
                    adExposureTimeMillis = SystemClock.elapsedRealtime() - adExposedTimeMillis;
                }
                //log
                if (isLogCloudEnabled()) {
                    EventParams params = new EventParams();
                    params.withCategory(StringDecryptor.decrypt(""));
                    params.withAction(StringDecryptor.decrypt(""));
                    params.withSessionId(sessionId);
                    params.withAdPositionId(adPositionId);
                    params.withAdPlacementId(adPlacementId);
                    // The int cast keeps the value exact for durations below about 24.8 days.
                    params.withDuration((int) adExposureTimeMillis);
                    params.build().dispatch();
                }

                finish();
            }
        };
        // The listener is registered before show so that callbacks raised during show already find
        // it.
        sAdStateChangedListeners.put(adIdentity, onAdStateChangedListener);

        // The ad receives this Activity as its container.
        dialogAd.show(this);

        //log
        if (isLogCloudEnabled()) {
            EventParams params = new EventParams();
            params.withCategory(StringDecryptor.decrypt(""));
            params.withAction(StringDecryptor.decrypt(""));
            params.withSessionId(sessionId);
            params.withAdPositionId(adPositionId);
            params.withAdPlacementId(adPlacementId);
            params.build().dispatch();
        }
    }

    @Override
    public void onDestroy() {
        // Both entries are removed so the static registries no longer hold the ad or the listener,
        // which references this Activity.
        if (sAdStateChangedListeners.indexOfKey(adIdentity) >= 0) {
            sAdStateChangedListeners.remove(adIdentity);
        }
        if (sDialogAds.indexOfKey(adIdentity) >= 0) {
            sDialogAds.remove(adIdentity);
        }

        super.onDestroy();
    }

    /**
     * Implemented by ad code; show is called once from onCreate with the host Activity.
     */
    public interface DialogAd {
        void show(@NonNull CarrierForDialog container);
    }

    /**
     * Callbacks that ad code raises through onAdStateChanged. onADExposureFailed and onAdClose
     * finish the host, while the other two only record or log.
     */
    public interface AdStateChangedListener {
        void onADExposed();

        void onADExposureFailed();

        void onAdClick();

        void onAdClose();
    }

}
