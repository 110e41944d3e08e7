/*
 * Works out whether the current user is natural or unnatural, reports that result, and notifies
 * waiting callbacks. query records a start time and queues the caller's listener. It then either
 * forces UNNATURAL for one feature-toggled channel, or reads a saved type and falls back to the ad
 * config and the remote default. When neither 0 nor 1 comes out, it posts a main-thread message
 * that reruns query 500 ms later. State is kept in static fields and in one SharedPreferences
 * file, where AttrState marks that a result was reported and CurUserAttr holds a saved type.
 */
package app.splash;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;

import AppHolder.ads.AppConfig.PortraitDao.AdConfig2;
import AppHolder.consent.bridge.tracking.event.EventTracker;
import AppHolder.consent.bridge.tracking.toggle.FeatureToggle;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.analytics.dispatch.params.EventParams;
import app.cache.remote.RemoteConfig;
import app.info.AppConfig.AppInfo;

public final class UserAttributionManager {
    public static final UserAttributionManager INSTANCE = new UserAttributionManager();

    public static final Companion Companion = new Companion();

    /**
     * Bound to the main looper, so delayed retries run query on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper(), UserAttributionManager::handleMessage);

    /**
     * Created on first access; every read and change of the list synchronizes on the list itself.
     */
    public static final Lazy listeners = LazyKt.lazy(UserAttributionManager$1.INSTANCE);

    /**
     * Volatile so that the double-checked initialization in getPrefs publishes the instance to
     * other threads.
     */
    public static volatile SharedPreferences prefs;

    /**
     * Elapsed-realtime millisecond mark of the first unresolved query; reportAttribution subtracts
     * it from the current time and throws if it is still null.
     */
    public static Long attrStartTime;

    /**
     * Message 100 is the retry posted by query; it resumes with the application context and no new
     * listener. Returning true marks every message as handled.
     */
    public static final boolean handleMessage(Message message) {
        if (message.what == 100) {
            UserAttributionManager manager = INSTANCE;
            Application application = AppInfo.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplicationContext()");
            manager.query(application, null);
        }

        return true;
    }

    /**
     * Each queued listener is called at most once. Once a result is known, it is invoked and
     * removed; an unresolved call leaves it queued for a later retry.
     */
    public final void query(Context context, Function1<? super AttributionType, Unit> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The start mark is set only while nothing has been reported and no mark exists, so
        // retries keep measuring from the first request.
        if (!getAttrState(context) && attrStartTime == null) {
            attrStartTime = this.elapsedRealtime();
        }

        Unit result;
        synchronized(this.getListeners()) {
            if (listener != null) {
                INSTANCE.getListeners().add((Function1<AttributionType, Unit>) listener);
            }

            result = Unit.INSTANCE;
        }

        // This channel is attributed as unnatural right away.
        if (FeatureToggle.isEnabled() && Intrinsics.areEqual(AppInfo.getChannelId2(), "100000")) {
            // This branch resets the start mark and reports without checking AttrState, so its
            // reported duration is near zero on every call that reaches it.
            attrStartTime = this.elapsedRealtime();
            this.setAttrState(context, true);
            this.reportAttribution(AttributionType.UNNATURAL);
            synchronized(this.getListeners()) {
                Iterator<Function1<AttributionType, Unit>> iterator = INSTANCE.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(AttributionType.UNNATURAL);
                    iterator.remove();
                }

                result = Unit.INSTANCE;
            }

        } else {
            // A saved type wins. Without one, the ad config decides, and OTHER or PAID defer to
            // the remote default value.
            AttributionType attributionType = this.getCurUserAttr(context);
            int attrValue;
            if (attributionType == null) {
                attrValue = this.getCurrentAttrValue(context);
            } else {
                attrValue = attributionType.getValue();
            }

            // The AttrState check limits the report to once while that flag stays stored, but
            // listeners are still drained on every resolved call.
            if (attrValue == AttributionType.UNNATURAL.getValue()) {
                if (!this.getAttrState(context)) {
                    this.setAttrState(context, true);
                    this.reportAttribution(AttributionType.UNNATURAL);
                }

                synchronized(this.getListeners()) {
                    Iterator<Function1<AttributionType, Unit>> iterator = INSTANCE.getListeners().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().invoke(AttributionType.UNNATURAL);
                        iterator.remove();
                    }

                    result = Unit.INSTANCE;
                }
            } else if (attrValue == AttributionType.NATURAL.getValue()) {
                if (!this.getAttrState(context)) {
                    this.setAttrState(context, true);
                    this.reportAttribution(AttributionType.NATURAL);
                }

                synchronized(this.getListeners()) {
                    Iterator<Function1<AttributionType, Unit>> iterator = INSTANCE.getListeners().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().invoke(AttributionType.NATURAL);
                        iterator.remove();
                    }

                    result = Unit.INSTANCE;
                }
            } else {
                // Attribution not known yet, ask again later.
                handler.sendEmptyMessageDelayed(100, 500L);
            }
        }
    }

    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public final boolean getAttrState(Context context) {
        return this.getPrefs(context).getBoolean("AttrState", false);
    }

    @SuppressLint("RestrictedApi")
    public final void reportAttribution(AttributionType attr) {
        // Duration is end minus start in milliseconds; for example, a start of 1000 and an end of
        // 3500 give 2500, which is then cast to int for the event.
        long endTimeMillis = this.elapsedRealtime();
        Long startTime = attrStartTime;
        if (startTime == null) {
            throw new IllegalStateException(new String("attrStartTimeMillis is null.").toString());
        } else {
            long duration = endTimeMillis - startTime;
            EventParams params = new EventParams();
            params.withCategory("UserAttribution");
            params.withDuration((int) duration);
            params.withAction(String.valueOf(attr.getValue()));
            params.build().dispatch();
            // The remote T_MEDIA string, empty by default, is sent together with the type value as
            // text to the second tracker.
            String strServerType = RemoteConfig.getString("T_MEDIA", "");
            Intrinsics.checkNotNullExpressionValue(strServerType, "strServerType");
            EventTracker.send$default(strServerType, null, String.valueOf(attr.getValue()), null, null, null, null, null, null, null, null, null, null, null, null, 32762, null);
        }
    }

    public final AttributionType getAttributionType(Context context) {
        // ORGANIC maps to NATURAL; OTHER and PAID give null, so the caller falls back to the
        // remote default.
        switch (AdConfig2.Companion.getConfig(context)) {
            case ORGANIC:
                return AttributionType.NATURAL;
            case OTHER:
            case PAID:
                return (AttributionType)null;
            default:
                throw new NoWhenBranchMatchedException();
        }

    }

    public final SharedPreferences getPrefs(Context context) {
        // Double-checked locking: the lock on the manager is taken only while prefs is unset.
        // Using the application context keeps the stored instance from holding a short-lived
        // context.
        if (prefs == null) {
            synchronized(this) {
                if (prefs == null) {
                    android.content.Context appContext = context.getApplicationContext();
                    prefs = appContext.getSharedPreferences("UserAttribution", Context.MODE_PRIVATE);
                }

                Unit result = Unit.INSTANCE;
            }
        }

        SharedPreferences preferences = prefs;
        Intrinsics.checkNotNull(preferences);
        return preferences;
    }

    /**
     * Stores the value that getCurUserAttr reads back; apply writes asynchronously.
     */
    public final void saveAttributionType(Context context, AttributionType attr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attr, "attr");
        SharedPreferences.Editor editor = this.getPrefs(context).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("CurUserAttr", attr.getValue());
        editor.apply();
    }

    /**
     * Removing a listener that is not queued leaves the list unchanged.
     */
    public final void removeListener(Function1<? super AttributionType, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        synchronized(this.getListeners()) {
            INSTANCE.getListeners().remove(listener);
        }
    }

    public final List<Function1<AttributionType, Unit>> getListeners() {
        return (List)listeners.getValue();
    }

    public final AttributionType getCurUserAttr(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // -1 marks a missing entry. A stored 1 maps to NATURAL, 0 maps to UNNATURAL, and any other
        // number maps to null.
        int attrValue = this.getPrefs(context).getInt("CurUserAttr", -1);
        return attrValue == AttributionType.NATURAL.getValue() ? AttributionType.NATURAL : (attrValue == AttributionType.UNNATURAL.getValue() ? AttributionType.UNNATURAL : (AttributionType)null);
    }

    public final int getCurrentAttrValue(Context context) {
        AttributionType attrType = this.getAttributionType(context);
        // Returns the raw remote default when the ad config gives no type; query treats any value
        // other than 0 or 1 as unresolved.
        return attrType == null ? RemoteConfig.getDefaultValue() : attrType.getValue();
    }

    /** True once the attribution of this user is stored. */
    public static boolean isAttributed(Context context) {
        return INSTANCE.getCurUserAttr(context) != null;
    }

    public final boolean isUnnatural(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return this.getCurUserAttr(context) == AttributionType.UNNATURAL;
    }

    /**
     * Writes the flag that query checks before reporting; apply commits asynchronously.
     */
    public final void setAttrState(Context context, boolean state) {
        SharedPreferences.Editor editor = this.getPrefs(context).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("AttrState", state);
        editor.apply();
    }

    /**
     * The values 0 and 1 are the stored, compared and reported forms of each type.
     */
    public static enum AttributionType {
        UNNATURAL(0),
        NATURAL(1);

        public final int value;

        private AttributionType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** The stored attribution, null while it is not known yet. */
        public final AttributionType get(Context context) {
            return INSTANCE.getCurUserAttr(context);
        }
    }
}
