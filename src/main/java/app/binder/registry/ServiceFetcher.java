package app.binder.registry;

import android.content.Context;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of the app's binder services: each provider hands out the binder of the services it hosts, and
 * fetch turns the first binder found under a name into its interface.
 */
public final class ServiceFetcher {

    /** Hands out the binder of a service this provider hosts, or null for a name it does not know. */
    public interface BinderProvider {
        IBinder getBinder(Context context, String name);
    }

    /** Turns a binder into the service's interface (a Stub's asInterface). */
    public interface Converter<T> {
        T convert(IBinder binder);
    }

    private static final List<BinderProvider> providers = new CopyOnWriteArrayList<>();

    private ServiceFetcher() {
    }

    public static void addProvider(BinderProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public static <T> T fetch(Context context, String name, Converter<T> converter) {
        for (BinderProvider provider : providers) {
            IBinder binder = provider.getBinder(context, name);
            if (binder != null) {
                return converter.convert(binder);
            }
        }
        return null;
    }
}
