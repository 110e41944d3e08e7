package valrirel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ads.ActivityLauncher;

public final class DeepLinkRouterActivity extends AppCompatActivity {

    /**
     * One shared router holds no state of its own, so every instance of this activity can reuse
     * it; it is created once when the class loads.
     */
    public final static DeepLinkRouter deepLinkRouter;

    static {
        deepLinkRouter = new DeepLinkRouter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeepLinkRouter router = deepLinkRouter;
        // The incoming intent goes to the app's route resolver; a null result means no in-app
        // target exists for this link.
        Intent resolveIntent = app.hairstyle.picture.navigation.route.DeepLinkRouter.INSTANCE.resolve(this, getIntent());
        // A NEW_TASK launch has no caller in this task waiting for a result. That decides both
        // whether the result is forwarded and whether home goes under the target.
        boolean collectNewTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        if (resolveIntent != null) {
            if (!collectNewTask) {
                // 不做此处理， startActivity 丢失返回结果。
                resolveIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            // A request code of -1 starts without asking for a result, which Android requires when
            // FLAG_ACTIVITY_FORWARD_RESULT is set. Home is placed below the target unless a calling
            // activity waits for the forwarded result or the target is home or splash.
            DeepLinkRouter.startIntent(router, this, resolveIntent, -1,
                    true, collectNewTask || getCallingActivity() == null);
            // This trampoline finishes right after starting the target, so the target sits where
            // this activity was and receives any forwarded result.
            finish();
        } else {
            // A caller waiting in startActivityForResult gets a cancellation instead of silence
            // when the link cannot be routed.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public final static class DeepLinkRouter {
        /**
         * If the intent has no component, the class name is null and neither comparison matches,
         * so the result is false.
         */
        public boolean isSplashActivity(Intent resolveIntent) {
            ComponentName component = resolveIntent.getComponent();
            String className = component == null ? null : component.getClassName();
            return Intrinsics.areEqual(className, ActivityLauncher.INSTANCE.getHomeActivityClass()
                            .getName())
                || Intrinsics.areEqual(className, "org.saturn.splash.view.SplashMainActivity");
        }

        /**
         * @param deepLink --deeplink
         * @param formSource 为空或空白时使用 "default"
         * @param addFlags 为 true 时在目标页面下方加入主页
         * @return 始终为 false
         */
        public boolean route(Context context, String deepLink, int requestCode, String formSource,
                             boolean addFlags) {
            final PackageManager packageManager = context.getPackageManager();
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("requestCode", requestCode);
            // For example, null or "  " becomes "default", so the extra is "deeplink_default".
            if (formSource == null || StringsKt.isBlank(formSource)) {
                formSource = "default";
            }
            intent.putExtra("form_source", "deeplink_" + formSource);
            // The in-app resolver is tried first. Only on null does the code fall back to the
            // package manager.
            Intent resolveIntent = app.hairstyle.picture.navigation.route.DeepLinkRouter.INSTANCE.resolve(context, intent);
            boolean callActivityResult = true;
            if (resolveIntent == null) {
                // 应用内无法解析时，先限定本应用包交给系统解析，再不限定包解析
                Intent rawIntent = new Intent(intent).setPackage("com.lanlevel.cameraaccts");
                // This first narrows resolution to the named package. If nothing matches there,
                // any installed app that handles the VIEW intent is tried.
                ComponentName component = rawIntent.resolveActivity(packageManager);
                if (component == null) {
                    component = intent.resolveActivity(packageManager);
                    resolveIntent = component == null ? null : intent.setComponent(component);
                    // A target found outside the in-app resolver and the named package is launched
                    // inside a try block, so a failed start returns false instead of throwing.
                    callActivityResult = false;
                } else {
                    resolveIntent = rawIntent.setComponent(component);
                }
            }
            if (resolveIntent != null) {
                startActivityWithFallback(context, resolveIntent, requestCode,
                        callActivityResult, addFlags);
            }
            return false;
        }

        /**
         * @notice 不管传入的 intent 是否有 Intent#FLAG_ACTIVITY_NEW_TASK，
         * callActivityResult 与 addFlags 都为 true 时都会判断是否是主页或闪屏。
         *
         * @return 是否启动成功
         */
        public static boolean startIntent(DeepLinkRouter router, final Context context, Intent
                intent, int requestCode, boolean callActivityResult, boolean addFlags) {
            return router.startActivityWithFallback(context, intent, requestCode,
                    callActivityResult, addFlags);
        }

        /**
         * From an Activity the request code is honoured. Any other context cannot call
         * startActivityForResult, so it gets NEW_TASK and the request code is dropped.
         */
        public void launch(Context context, Intent intent, int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        }


        @Nullable
        public PendingIntent buildPendingIntent(@NonNull Context context, @NonNull
                String deepLink, int requestCode, int flags, String formSource) {
            // The lookup intent carries only the data URI, with no action and no requestCode
            // extra.
            final Intent resolveIntent = app.hairstyle.picture.navigation.route.DeepLinkRouter.INSTANCE.resolve(context, new
                    Intent().setData(Uri.parse(deepLink)));
            if (resolveIntent != null) {
                resolveIntent.putExtra("form_source", "deeplink_" +
                        (formSource == null || StringsKt.isBlank(formSource) ? "default" : formSource));
                // A non-home, non-splash target is wrapped with home beneath it, so pressing back
                // from the notification lands in the app. Home or splash is launched alone so it
                // is not stacked on itself.
                return !isSplashActivity(resolveIntent) ? PendingIntent.getActivities(context,
                        requestCode, new Intent[]{createHomeIntent(context), resolveIntent},
                        flags) : PendingIntent.getActivity(context, requestCode, resolveIntent
                        , flags);
            }
            return null;
        }


        @NonNull
        public Intent createHomeIntent(@NonNull Context context) {
            Intent result = new Intent();
            result.setClass(context, ActivityLauncher.INSTANCE.getHomeActivityClass());
            return result;
        }


        /**
         * 只有不走应用内解析（callActivityResult 为 false）时才捕获启动异常。
         */
        public boolean startActivityWithFallback(@NonNull Context context,
                                                  @NonNull Intent resolveIntent,
                                                  int requestCode, boolean callActivityResult,
                                                  boolean addHomeUnderTheRoute) {
            if (callActivityResult) {
                // The stack is built only when asked for and the target is neither home nor
                // splash; otherwise this is a single launch.
                if (!addHomeUnderTheRoute || isSplashActivity(resolveIntent)) {
                    launch(context, resolveIntent, requestCode);
                } else {
                    // NEW_TASK on the first intent lets the application context start the pair as
                    // a new task, with home at the bottom and the target on top. The request code
                    // is not used on this path.
                    final Intent homeIntent = createHomeIntent(context)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivities(new Intent[]{homeIntent,
                            resolveIntent});
                }
                return true;
            }
            // Only launches from the fallback path (callActivityResult false) are guarded; the
            // in-app path lets launch errors propagate to the caller.
            try {
                launch(context, resolveIntent, requestCode);
            } catch (Exception ex) {
                return false;
            }
            return true;
        }


    }
}
