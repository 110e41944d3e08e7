/*
 * One interface that combines the channel and device info service with a factory for
 * CameraController, so a single implementation serves both. Its holder stores and reads that
 * implementation in ServiceRegistry under the AppServiceApi class key.
 */
package app.banner;

import kotlin.jvm.internal.Intrinsics;

public interface AppServiceApi extends
        ChannelService,
        ServiceFactory<CameraController> {
    public static final class AppServiceApiHolder {

        private AppServiceApiHolder() {
        }

        public static final app.banner.AppServiceApi.AppServiceApiHolder INSTANCE = new app.banner.AppServiceApi
                .AppServiceApiHolder();

        public final void set(app.banner.AppServiceApi impl) {
            Intrinsics.checkNotNullParameter(impl, "impl");
            ServiceRegistry.INSTANCE.register(app.banner.AppServiceApi.class, impl);
        }

        public final app.banner.AppServiceApi get() {
            // Throws ServiceNotRegisteredException if set has not been called yet.
            return ServiceRegistry.INSTANCE.get(app.banner.AppServiceApi.class);
        }
    }

    public static final AppServiceApi.AppServiceApiHolder HOLDER = AppServiceApiHolder.INSTANCE;
}
