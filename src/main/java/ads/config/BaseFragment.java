/*
 * Holds one process-wide registry of observers, decoders and adapters in copy-on-write lists. The
 * static getInstance returns the nested holder's eagerly created instance. AdRequest reads the
 * observer list from it on each notification.
 */
package ads.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseFragment {
    public final CopyOnWriteArrayList<AdEventObserver> observers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<StringDecoder> decoders = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<BaseAdapter> adapters = new CopyOnWriteArrayList<>();

    public BaseFragment() {
        new CopyOnWriteArrayList<>();
    }

    public static BaseFragment getInstance() {
        return AppContext.getInstance();
    }


    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<AdEventObserver> getObservers() {
        // The lock covers only returning the reference, so callers get the live list. Iterating a
        // CopyOnWriteArrayList works on a snapshot, so adds made during a loop neither throw nor
        // show up in it.
        synchronized (observers) {
            return observers;
        }
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<StringDecoder> getDecoders() {
        synchronized (decoders) {
            return decoders;
        }
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<BaseAdapter> getAdapters() {
        synchronized (adapters) {
            return adapters;
        }
    }

    public static class AppContext {

        public static final BaseFragment INSTANCE = new BaseFragment();

        public static BaseFragment getInstance() {
            return INSTANCE;
        }
    }
}
