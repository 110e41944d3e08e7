/*
 * Builds, on demand, a map from thread mode to an adapter registry by loading each class named in
 * a static set reflectively, creating an instance, and letting it register into the registry for
 * the mode it reports. The static initializer fills the name set when the class loads, so collect
 * reads a set that is already populated. A class that cannot be loaded or created does not stop
 * the others; each such failure is sent as an analytics event carrying the exception message.
 */
package org.lorvaria.mediation.adapters;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lorvaria.mediation.annotations.Adapter;

import app.analytics.dispatch.params.EventParams;
import adapter.AdapterRegistrar;
import adapter.AdapterRegistry;
import adapter.ValueConsumer;
import adapter.Result;

import app.display.hdr.device.StringDecryptor;

@Keep
public final class AdapterCollector {
    /**
     * Being a HashSet, it drops duplicate names and has no fixed iteration order, so the order in
     * which registrars register is not defined.
     */
    @Keep
    @NonNull
    public static final Set<String> adapterRegistrants = new HashSet<>();

    static {
        // Runs once when the class is initialized, before any caller can reach collect.
        initAdapterRegistrants();
    }

    @NonNull
    public static Optional<Map<Adapter.ThreadMode, AdapterRegistry>> collect() {
        // An empty name set returns absent after its own event, which lets callers tell it apart
        // from the empty but present map returned when every class fails.
        if (adapterRegistrants.isEmpty()) {
            EventParams eventParams = new EventParams();
            eventParams.withCategory(StringDecryptor.decrypt(""));
            eventParams.withLabel(StringDecryptor.decrypt(""));
            eventParams.build().dispatch();
            return Optional.absent();
        }

        // Guava's transform gives a lazy view, so no class is loaded here; each name is loaded and
        // instantiated only as the loop below iterates, and would be loaded again on any further
        // iteration.
        Iterable<Result<AdapterRegistrar>> adapterRegistrars = Collections2.transform(adapterRegistrants, classname -> {
            try {
                // Needs a no-argument constructor; a class that does not implement
                // AdapterRegistrar fails on the cast and lands in the catch below.
                final AdapterRegistrar adapterRegistrar = (AdapterRegistrar) Class.forName(classname)
                        .newInstance();
                Preconditions.checkNotNull(adapterRegistrar, StringDecryptor.decrypt(""));
                return Result.<AdapterRegistrar>success(adapterRegistrar);
            } catch (Throwable throwable) {
                // Catching Throwable also turns errors such as a missing class or a failing static
                // initializer into a failure result, so the remaining names are still processed.
                return Result.failure(throwable);
            }
        });

        final Map<Adapter.ThreadMode, AdapterRegistry> collection = new HashMap<>();

        for (Result<AdapterRegistrar> adapterRegistrarResult : adapterRegistrars) {
            adapterRegistrarResult.onSuccess((ValueConsumer<AdapterRegistrar>) adapterRegistrar -> {
                // Registrars that report the same mode share one registry; for example, modes A, B
                // and A give two entries, with the A registry receiving two registrations.
                Adapter.ThreadMode threadMode = adapterRegistrar.initializeThread();
                AdapterRegistry adapterRegistry = collection.get(threadMode);
                if (adapterRegistry == null) {
                    adapterRegistry = AdapterRegistry.create();
                    collection.put(threadMode, adapterRegistry);
                }
                // The registry is already in the map at this point, so everything registered here
                // is visible in the returned collection.
                adapterRegistrar.registerWith(adapterRegistry);
            });

            adapterRegistrarResult.onFailure((ValueConsumer<Throwable>) throwable -> {
                EventParams eventParams = new EventParams();
                eventParams.withCategory(StringDecryptor.decrypt(""));
                eventParams.withLabel(StringDecryptor.decrypt(""));
                // Only the message is attached, so the stack trace of the failure is not part of
                // the event.
                eventParams.withExtra(throwable.getMessage());
                eventParams.build().dispatch();
            });
        }

        return Optional.of(collection);
    }

    /**
     * Each add contributes one class name, 55 in all, so the set holds at most 55 entries; calling
     * this again re-adds names already present and leaves the set unchanged.
     */
    @Keep
    public static void initAdapterRegistrants() {
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
        adapterRegistrants.add(StringDecryptor.decrypt(""));
    }
}
