/*
 * Wraps the "a_c_l.prop" preference store in a single shared instance. The nested companion object
 * creates the instance on first request and publishes it through setInstance. Later calls read it
 * back through getInstance. Flags are read with getInt.
 */
package app.ad.flow.nativead.core.view;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.thread.config.PreferenceBase;

/**
 * description：a_c_l.prop 文件配置
 */
public final class AdConfigProp extends PreferenceBase {
    /**
     * Entry point for getting the shared instance, since creating it needs a Context.
     */
    public static final BitmapCallback Companion = new BitmapCallback((DefaultConstructorMarker) null);
    @SuppressLint({"StaticFieldLeak"})
    public static volatile AdConfigProp instance = null;

    public AdConfigProp(Context context) {
        super(context, "a_c_l.prop");
    }

    public final boolean isNativeAdEnabled() {
        // A missing key counts as enabled; any value other than 1 disables native ads.
        return getInt("n_a_c_e", 1) == 1;
    }

    public static final class BitmapCallback {
        public BitmapCallback() {
        }

        /**
         * Double-checked creation. The field is read once without a lock and again while holding
         * the lock on this companion, so two threads cannot both create an instance. The result is
         * taken from whichever read found it.
         */
        public final AdConfigProp getInstance(Context c) {
            AdConfigProp instance = AdConfigProp.getInstance();
            AdConfigProp it = instance;
            if (instance == null) {
                synchronized (this) {
                    AdConfigProp instance2 = AdConfigProp.getInstance();
                    AdConfigProp it2 = instance2;
                    if (instance2 == null) {
                        // Keeping the application context rather than the caller's avoids holding
                        // an activity for the lifetime of the static instance.
                        Context applicationContext = c.getApplicationContext();
                        AdConfigProp adConfigProp = new AdConfigProp(applicationContext, (DefaultConstructorMarker) null);
                        it = adConfigProp;
                        BitmapCallback companion2 = AdConfigProp.Companion;
                        AdConfigProp.setInstance(adConfigProp);
                    } else {
                        it = it2;
                    }
                }
            }
            return it;
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public /* synthetic */ BitmapCallback(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final AdConfigProp getInstance() {
        return instance;
    }

    public static final void setInstance(AdConfigProp adConfigProp) {
        instance = adConfigProp;
    }

    /**
     * Delegates to the Context constructor; the marker argument is ignored.
     */
    public /* synthetic */ AdConfigProp(Context context, DefaultConstructorMarker constructorMarker) {
        this(context);
    }
}
