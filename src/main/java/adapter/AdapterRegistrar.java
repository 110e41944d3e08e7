package adapter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;

/**
 * Registers adapter classes by {@link #registerWith(AdapterRegistry)} and provides
 * the {@code ThreadMode} for their initialization by {@link #initializeThread()}.
 */
@SuppressWarnings("unused")
public interface AdapterRegistrar {

    /**
     * Register adapters here.
     */
    @MainThread
    void registerWith(@NonNull AdapterRegistry registry);

    /**
     * @return the thread mode used for initialization.
     */
    @MainThread
    @NonNull
    Adapter.ThreadMode initializeThread();
}
