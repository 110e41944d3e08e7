/*
 * Configures the account login library from one process-wide Context. init(Context, EventReporter)
 * stores the context in the static field and then calls init(), which registers it with AppContext
 * and builds an AppHolder. The builder receives the static appConfig, the errorListener, an empty
 * result listener and an empty activity result handler, and is then applied. The errorListener
 * shows a toast for some error codes and opens the phone-login screen for others, passing the
 * debug flag set through setDebug. The static context must be set before init() or getContext() is
 * called.
 */
package app.Adjust.LoginSdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import cn.sybetro.account.login.PhoneLoginActivity;

import kotlin.jvm.internal.Intrinsics;

import account.sdk.login.core.AppHolder;
import app.ui.login.base.host.ActivityResultHandler;
import account.sdk.login.core.api.AppConfig;
import app.ui.login.base.host.ErrorListener;
import app.ui.login.base.host.ResultListener;
import app.ui.login.host.AppContext;
import app.channel.AppInfo;

import ads.consent.bridge.EventReporter;
import app.ui.util.ToastUtils;

@SuppressLint("StaticFieldLeak")
public final class LoginSdk {
    public static Context context;
    public static final LoginSdk INSTANCE = new LoginSdk();

    public static boolean debug = false;

    /**
     * Fails with an exception while the static context is still null, for example before
     * init(Context, EventReporter) has run.
     */
    public final Context getContext() {
        Context result = context;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final boolean isDebug() {
        return debug;
    }

    /**
     * Reacts by error code. The four negative codes show the message as a toast, the four listed
     * positive codes open the phone-login activity, and any other code is ignored.
     */
    public static final ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onError(Context context, int code, String message) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(message, "msg");
            switch(code) {
                case -4116:
                    ToastUtils.showToast(context, message);
                    break;
                case -4115:
                case -4114:
                case -4113:
                    ToastUtils.showToast(context, message);
                    break;
                case 40005:
                case 40012:
                case 40602:
                case 40603:
                    // Reads the debug flag at the moment the error arrives, so only a setDebug
                    // call made before that point has any effect here.
                    PhoneLoginActivity.startActivity(context,INSTANCE.isDebug());
                    break;
                default:

            }

        }
    };

    public final void init() {
        // Runs outside the try block, so an exception thrown here reaches the caller instead of
        // being printed.
        AppContext.register(context, "YOUR_WECHAT_APP_ID");

        // Any exception during setup is caught and its stack trace printed, so init() always returns normally,
        // whether or not apply() was reached.
        try {
            AppHolder.GlobalRuleCreator creator = AppHolder.builder(context);
            creator.setConfig(appConfig);
            creator.setErrorListener(errorListener);
            creator.setEnabled(true);
            creator.setResultListener(new ResultListener() {
                @Override
                public void onResult(int requestCode, Bundle data) {
                }
            });
            creator.setActivityResultHandler(new ActivityResultHandler() {
            });
            // Called last so that every setting is on the builder before it is applied; an
            // exception thrown by any earlier setter skips this call.
            creator.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void init(Context context, EventReporter watcher) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(watcher, "watcher");
        // Assigned before init() because init() reads this static field and takes no parameter.
        LoginSdk.context = context;
        init();
    }

    public final void setDebug(boolean enabled) {
         debug = enabled;
    }

    /**
     * Static configuration that init() hands to the builder; the host, app id, platform, test mode
     * and login types are fixed values, and the ids come from AppInfo on each call.
     */
    public static final AppConfig appConfig = new AppConfig() {
        @Override
        public String getHost() {
            return "https://account.example/v2/";
        }

        @Override
        public boolean isTestMode() {
            return false;
        }

        @Override
        public int getPlatform() {
            return 1;
        }

        @Override
        public String getAccessToken() {
            // Returns null instead of throwing when AppInfo fails, while getClientId lets the
            // exception through and also fails on a null result.
            try {
                return AppInfo.getClientId();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getClientId() {
            String clientId = AppInfo.getClientId();
            Intrinsics.checkNotNullExpressionValue(clientId, "getClientId()");
            return clientId;
        }

        @Override
        public String getChannelId() {
            try {
                // Uses the same null fallback when AppInfo throws, but prints the stack trace
                // first.
                return AppInfo.getChannelId2();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int[] getLoginTypes() {
            return new int[]{8, 15, 9, 11};
        }

        @Override
        public String getAgreementUrl() {
            return null;
        }

        @Override
        public Bundle getExtras() {
            return new Bundle();
        }

        @Override
        public String getAppId() {
            return "YOUR_APP_ID";
        }
    };
}
