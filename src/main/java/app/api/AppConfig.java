/*
 * Holds one lazily created AppConfig whose Sticker checks and requests storage permission. The
 * static instance field is reached through the Companion helper, whose getInstance builds the
 * object on first use. isEnabled and launch then delegate to the shared Sticker.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.editor.parcel.Sticker;

/**
 * 懒加载单例入口
 */
public final class AppConfig {
    public static AppConfig instance;
    public Sticker sticker = new Sticker();
    public static final BitmapCallback Companion = new BitmapCallback(null);

    public static final class BitmapCallback {
        public BitmapCallback() {
        }

        public /* synthetic */ BitmapCallback(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void setInstance(AppConfig config) {
            AppConfig.instance = config;
        }

        public final AppConfig peekInstance() {
            return AppConfig.instance;
        }

        /**
         * Checks without locking first, then re-checks while holding the Companion's monitor, so
         * callers racing past the first check do not each construct an AppConfig.
         */
        public final AppConfig getInstance() {
            if (peekInstance() == null) {
                synchronized (this) {
                    if (AppConfig.Companion.peekInstance() == null) {
                        AppConfig.Companion.setInstance(new AppConfig());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            AppConfig peekInstance = peekInstance();
            Intrinsics.checkNotNull(peekInstance);
            return peekInstance;
        }
    }

    public final boolean isEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Enabled only when the Sticker finds storage permission granted.
        return !sticker.lacksStoragePermission(context);
    }

    public final boolean launch(Context activity, String fromSource) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        // The cast means a Context that is not an Activity throws ClassCastException before any
        // request is made.
        return sticker.requestStoragePermission((Activity) activity, fromSource, false);
    }
}
