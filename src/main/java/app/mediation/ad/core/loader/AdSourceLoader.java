/*
 * Narrows AdAdapter to AppContext articles with plain AdListener listeners, and adds a logging tag
 * and a loadAd step. doLoad logs the attempt, then checks the placement's AdSwitch state. If the
 * switch is OFF, or the adapter is not loaded, it logs a warning and calls the listener's
 * onAdLoaded. Only a loaded adapter reaches loadAd. ActivityAdLoader runs loadAd through the
 * currently tracked activity. The static helpers ending in Default take a bitmask that replaces
 * masked arguments with null before delegating.
 */
package app.mediation.ad.core.loader;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.AdListener;

import ad.log.Logger;

import app.camera.order.ActivityTracker;

import app.display.hdr.device.StringDecryptor;

public abstract class AdSourceLoader extends app.ads.loader.core.AdAdapter<AdListener, AppContext> {

    /**
     * Created once when the class initializes and shared by every loader.
     */
    public static final AdsManager INSTANCE = new AdsManager();

    public static abstract class ActivityAdLoader extends AdSourceLoader {
        public ActivityAdLoader(AppContext appContext) {
            super(appContext);
            Intrinsics.checkNotNullParameter(appContext, StringDecryptor.decrypt(""));
        }

        @Override
        public final void loadAd(LoadCallback loadCallback) {
            Activity activity = ActivityTracker.getCurrentActivity();
            // With no tracked activity, nothing is loaded; the listener still hears onAdLoaded
            // after a warning.
            if (activity == null) {
                Logger.wDefault(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")), null, 4, null);
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                loadWithActivityDefault(this, activity, null, 2, null);
            }
        }

        public abstract void loadWithActivity(Activity activity, LoadCallback loadCallback);

        /**
         * A non-null last argument throws. Bit 2 of the mask nulls the callback, so a mask of 2 or
         * 3 passes null and a mask of 0 keeps it.
         */
        public static void loadWithActivityDefault(ActivityAdLoader activityAdLoader, Activity activity, LoadCallback loadCallback, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            if ((i & 2) != 0) {
                loadCallback = null;
            }
            activityAdLoader.loadWithActivity(activity, loadCallback);
        }
    }

    public AdSourceLoader(AppContext appContext) {
        super(appContext);
        Intrinsics.checkNotNullParameter(appContext, StringDecryptor.decrypt(""));
    }

    public abstract String getTag();

    public abstract void loadAd(LoadCallback loadCallback);

    /**
     * Same pattern as the activity helper but on bit 1: a mask of 1 passes null to loadAd.
     */
    public static void loadAdDefault(AdSourceLoader adSourceLoader, LoadCallback loadCallback, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
        }
        if ((i & 1) != 0) {
            loadCallback = null;
        }
        adSourceLoader.loadAd(loadCallback);
    }

    public final void doLoad(LoadCallback loadCallback) {
        Logger.INSTANCE.i(getTag(), Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")));
        // The switch is checked first, so an OFF placement never reaches isLoaded or loadAd.
        if (AdSwitch.getState(getArticle().getPlacementId()) == AdSwitch.State.OFF) {
            Logger.wDefault(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")), null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else if (isLoaded()) {
            // The callback given to doLoad is not used; mask 1 makes loadAd receive null.
            loadAdDefault(this, null, 1, null);
        } else {
            // Reached only when the switch is not OFF but isLoaded returned false.
            Logger.wDefault(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")), null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    /**
     * Default helper for doLoad; with bit 1 set, doLoad receives a null callback.
     */
    public static void doLoadDefault(AdSourceLoader adSourceLoader, LoadCallback loadCallback, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
        }
        if ((i & 1) != 0) {
            loadCallback = null;
        }
        adSourceLoader.doLoad(loadCallback);
    }
}
