package app.banner;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.UiThread;

import java.util.Map;
import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

/**
 * App 渠道、设备与版本等信息的服务接口。
 */
public interface ChannelService {

    /**
     * Shortcut to the single ServiceHolder. The implementation itself lives in ServiceRegistry's
     * shared map, under the ChannelService.class key.
     */
    public static final ServiceHolder HOLDER = ServiceHolder.INSTANCE;

    /**
     * 获取渠道标识
     *
     * @param context 上下文
     * @return 渠道标识
     */
    String getChannel(Context context);

    /**
     * 获取设备品牌
     *
     * @param context 上下文
     * @return 设备品牌
     */
    String getBrand(Context context);

    /**
     * 获取设备 ID
     *
     * @param context 上下文
     * @return 设备 ID
     */
    String getDeviceId(Context context);

    /**
     * 获取 OAID
     *
     * @param context 上下文
     * @return 开放匿名设备标识
     */
    String getOaid(Context context);

    /**
     * 获取设备的 IMEI
     *
     * @param context 上下文
     * @return 设备 IMEI
     */
    String getImei(Context context);

    /**
     * 初始化服务
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 获取 versionName
     *
     * @param context 上下文
     * @return 当前版本名
     */
    String getVersionName(Context context);

    /**
     * 获取包名
     *
     * @param context 上下文
     * @return 当前应用包名
     */
    String getPackageName(Context context);

    /**
     * 获取App名称
     *
     * @param context 上下文
     * @return 应用名称
     */
    String getAppName(Context context);

    /**
     * 隐私政策弹窗
     *
     * @param activity 当前页面
     */
    @UiThread
    void showPrivacyIfNeeded(Activity activity);

    /** The channel the build was made for (shown after the version on the about screen). */
    default String getBuildChannel(Context context) {
        return getChannel(context);
    }

    /** The holder named in the copyright line of the about screen. */
    default String getCopyright(Context context) {
        return getAppName(context);
    }

    default String getUserAgreement(Context context) {
        return context.getString(com.lanlevel.cameraaccts.R.string.nc_camera_user_agreement_url);
    }

    default String getPrivacyPolicy(Context context) {
        return context.getString(com.lanlevel.cameraaccts.R.string.nc_camera_privacy_url);
    }

    /** Shortcut for Java callers: the registered implementation. */
    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        public ChannelService getInstance() {
            return HOLDER.get();
        }
    }

    /**
     * Reads and writes go through ServiceRegistry's lock and map. That makes this holder see the
     * same entry as ServiceRegistry.get(ChannelService.class).
     */
    public static final class ServiceHolder {

        private ServiceHolder() {
        }

        public static final ServiceHolder INSTANCE = new ServiceHolder();

        public final void set(ChannelService impl) {
            Intrinsics.checkNotNullParameter(impl, "impl");
            Lock lock = ServiceRegistry.INSTANCE.getLock();
            lock.lock();
            try {
                Map<Class<?>, Object> services = ServiceRegistry.INSTANCE.getServices();
                // A later set replaces the earlier implementation. Nothing is merged.
                services.put(ChannelService.class, impl);
            } finally {
                lock.unlock();
            }
        }

        /**
         * Never returns null. It throws when nothing is registered, and the lock is still released
         * by the finally block.
         */
        public final ChannelService get() {
            Lock lock = ServiceRegistry.INSTANCE.getLock();
            lock.lock();
            try {
                Map<Class<?>, Object> services = ServiceRegistry.INSTANCE.getServices();
                Object value = services.get(ChannelService.class);
                // A value of another type under this key counts as missing, so it raises
                // ServiceNotRegisteredException instead of ClassCastException.
                ChannelService v = value instanceof ChannelService ? (ChannelService) value : null;
                if (v == null) {
                    String name = ChannelService.class.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
                    throw new ServiceRegistry.ServiceNotRegisteredException(name);
                }
                return v;
            } finally {
                lock.unlock();
            }
        }
    }
}
