/*
 * Process-wide map from an interface class to its single implementation, guarded by one
 * ReentrantLock. register stores an entry, and get looks one up and throws
 * ServiceNotRegisteredException when nothing is stored. The holders in the other interfaces reach
 * the same map and lock through getServices and getLock. LinkedHashMap is not thread-safe by
 * itself, so get and register both take the lock.
 */
package app.banner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public static final Map<Class<?>, Object> SERVICES = new LinkedHashMap<>();
    public static final ReentrantLock LOCK = new ReentrantLock();

    public final <T> T get( Class<? extends T> anInterface) {
        Intrinsics.checkNotNullParameter(anInterface, "interface");
        T v;
        Lock l = LOCK;
        l.lock();
        try {
            Object o = SERVICES.get(anInterface);
            // Only null is tested here; the stored value's type is checked only where the caller
            // uses the result as T.
            v = (T) o;
            if (v == null) {
                String name = anInterface.getName();
                Intrinsics.checkNotNullExpressionValue(name, "`interface`.name");
                throw new ServiceNotRegisteredException(name);
            }
        } finally {
            l.unlock();
        }
        return v;
    }


    public final <T> void register( Class<? extends T> anInterface,  T implement) {
        Intrinsics.checkNotNullParameter(anInterface, "interface");
        // A null implementation is ignored without error, leaving any earlier registration in
        // place.
        if (implement == null) return;
        Lock l = LOCK;
        l.lock();

        try {
            // Replaces any earlier implementation for the same key.
            SERVICES.put(anInterface, implement);
        } finally {
            l.unlock();
        }
    }

    public static final class ServiceNotRegisteredException extends RuntimeException {
        public ServiceNotRegisteredException( String service) {
            // For example, the message for a missing ChannelService reads
            // "app.banner.ChannelService was NOT registered yet!".
            super(buildMessage(service));
        }

        // The null check has to run before the message is built, so it happens here.
        private static String buildMessage(String service) {
            Intrinsics.checkNotNullParameter(service, "service");
            return service + " was NOT registered yet!";
        }
    }

    /**
     * Code that reads or writes this map directly must hold getLock() while doing so, as the
     * holders do.
     */
    public final Map<Class<?>, Object> getServices() {
        return SERVICES;
    }

    public final ReentrantLock getLock() {
        return LOCK;
    }
}
