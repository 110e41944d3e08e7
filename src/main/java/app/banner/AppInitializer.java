/*
 * Wires the app's shared services at startup and then opens the main screen. setup must run before
 * anything reads these services. It turns on AutoSize's custom-fragment support and stores the
 * config. It registers one app service object under three interface keys in ServiceRegistry, and
 * registers a factory that builds PrivacyAgreementDialog. init then passes the context and the
 * optional callback to MainActivity's start. Until setup has run, the holders' get methods for
 * these keys throw ServiceNotRegisteredException.
 */
package app.banner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import valrirel.MainActivity;

import me.jessyan.autosize.AutoSizeConfig;

import service.config.AppConfig;

public final class AppInitializer {
    private AppInitializer() {
    }

    public static final AppInitializer INSTANCE = new AppInitializer();

    public final void setup(
            Application application,
            AppServiceApi appServiceImpl,
            AppConfig fornaxServiceImpl
    ) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(appServiceImpl, "appServiceImpl");
        Intrinsics.checkNotNullParameter(fornaxServiceImpl, "fornaxServiceImpl");
        // app 适配屏幕配置
        AutoSizeConfig.getInstance().setCustomFragment(true);

        // 注入配置实现
        AppConfig.Companion.set(fornaxServiceImpl);

        // 关于 App 的服务实现
        AppServiceApi.HOLDER.set(appServiceImpl);
        // The same object is stored under each key because lookups match the exact class key, so
        // registering it only as AppServiceApi would leave ServiceFactory and ChannelService
        // lookups failing.
        ServiceFactory.HOLDER.set(appServiceImpl);
        ChannelService.HOLDER.set(appServiceImpl);

        // 该应用弹出的隐私政策对话框
        PrivacyDialog.DialogFactory.HOLDER.set(new PrivacyDialog.DialogFactory() {
            @Override
            public PrivacyDialog create(ComponentActivity activity,
                                        Function0<Unit> doOnAgreed,
                                        Function0<Unit> doOnDisagreed) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(doOnAgreed, "doOnAgreed");
                Intrinsics.checkNotNullParameter(doOnDisagreed, "doOnDisagreed");
                // A new dialog is built on every call, and the factory keeps no instance between
                // calls.
                return new PrivacyAgreementDialog(activity, doOnAgreed, doOnDisagreed);
            }
        });
    }

    /**
     * Bit 2 of the mask marks the callback as omitted: with i = 2 the passed value is replaced by
     * null, and with i = 0 it is kept.
     */
    public static /* synthetic */ void init$default(AppInitializer appInitializer,
                                                   Context context,
                                                   Function1 callback1AdSpace, int i,
                                                   Object obj) {
        if ((i & 2) != 0) {
            callback1AdSpace = null;
        }
        appInitializer.init(context, callback1AdSpace);
    }

    public final void init(Context context,
                           Function1<? super Intent, Unit> callback1AdSpace) {
        Intrinsics.checkNotNullParameter(context, "context");
        MainActivity.Companion.start(context, callback1AdSpace);
    }
}
