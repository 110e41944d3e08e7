/*
 * Collects the account service's settings in a builder and copies them into static fields when
 * apply runs; other code reads those fields afterwards. Nothing is copied before apply. A second
 * apply overwrites every field, setting to null any field whose setter was not called.
 */
package account.sdk.login.core;

import android.content.Context;

import account.sdk.login.core.api.AppConfig;
import app.cache.core.Toaster;
import app.ui.login.base.host.ActivityResultHandler;
import app.ui.login.base.host.ErrorListener;
import app.ui.login.base.host.ResultListener;

/** Holds the account service's global rules: the app's config and listeners, set once at start through {@link #builder}. */
public final class AppHolder {
    public static Context context;
    public static AppConfig config;
    public static boolean enabled;
    public static ResultListener resultListener;
    public static ActivityResultHandler activityResultHandler;

    private AppHolder() {
    }

    public static GlobalRuleCreator builder(Context context) {
        return new GlobalRuleCreator(context);
    }

    public static final class GlobalRuleCreator {
        private final Context context;
        private AppConfig config;
        private ErrorListener errorListener;
        private boolean enabled;
        private ResultListener resultListener;
        private ActivityResultHandler activityResultHandler;

        GlobalRuleCreator(Context context) {
            this.context = context;
        }

        public void setConfig(AppConfig config) {
            this.config = config;
        }

        public void setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setResultListener(ResultListener resultListener) {
            this.resultListener = resultListener;
        }

        public void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
            this.activityResultHandler = activityResultHandler;
        }

        /** Makes the rules global; the error listener gets the error codes the request parsers report. */
        public void apply() {
            // getApplicationContext is called on the builder's context, so builder needs a
            // non-null context, and the static field keeps the application context rather than the
            // one passed in.
            AppHolder.context = context.getApplicationContext();
            AppHolder.config = config;
            AppHolder.enabled = enabled;
            AppHolder.resultListener = resultListener;
            AppHolder.activityResultHandler = activityResultHandler;
            // The error listener is not stored in a field; it is installed as the Toaster handler.
            // When it is null, any handler set earlier stays in place.
            if (errorListener != null) {
                final ErrorListener listener = errorListener;
                Toaster.setHandler(listener::onError);
            }
        }
    }
}
