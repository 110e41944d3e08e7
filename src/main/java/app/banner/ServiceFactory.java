/*
 * Generic factory that builds a T from a Context. Its holder writes an implementation into
 * ServiceRegistry's shared map under the raw ServiceFactory class key, so only one factory is
 * stored whatever its type argument. The holder declares set only.
 */
package app.banner;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

public interface ServiceFactory<T> {
    T create(Context context);

    public static final class ServiceFactoryHolder {

        private ServiceFactoryHolder() {
        }

        public static final app.banner.ServiceFactory.ServiceFactoryHolder INSTANCE = new app.banner.ServiceFactory
                .ServiceFactoryHolder();

        public final void set(app.banner.ServiceFactory<?> impl) {
            Intrinsics.checkNotNullParameter(impl, "impl");
            Lock lock = ServiceRegistry.INSTANCE.getLock();
            lock.lock();
            try {
                Map<Class<?>, Object> services = ServiceRegistry.INSTANCE.getServices();
                // A second set replaces the first, even if it is for a different type argument.
                services.put(app.banner.ServiceFactory.class, impl);
            } finally {
                lock.unlock();
            }
        }
    }

    public static final ServiceFactoryHolder HOLDER = ServiceFactoryHolder.INSTANCE;
}
