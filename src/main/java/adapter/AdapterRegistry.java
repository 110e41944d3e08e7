package adapter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.core.CollectionUtils;

public final class AdapterRegistry {

    @NonNull
    public static AdapterRegistry create() {
        return new AdapterRegistry();
    }

    @Nullable
    public Set<Class<? extends BaseCustomNetWork<?, ?>>> registeredClasses;

    @NonNull
    public final Optional<Collection<Result<BaseCustomNetWork<?, ?>>>> getInstances() {
        final Set<Class<? extends BaseCustomNetWork<?, ?>>> clazzes = registeredClasses;
        if (CollectionUtils.isEmpty(clazzes)) {
            return Optional.absent();
        }
        return Optional.of(Collections2.transform(clazzes, clazz -> {
            try {
                return Result.<BaseCustomNetWork<?, ?>>success(clazz.newInstance());
            } catch (Throwable throwable) {
                return Result.failure(throwable);
            }
        }));
    }

    @MainThread
    public final void register(@NonNull final Class<? extends BaseCustomNetWork<?, ?>> clazz) {
        Objects.requireNonNull(clazz);
        if (registeredClasses == null) {
            registeredClasses = Sets.newHashSet();
        }
        registeredClasses.add(clazz);
    }

    /** The registrants generated for the Baidu, GDT and GroMore adapters call it by this name. */
    @MainThread
    public final void registerAdapter(@NonNull final Class<? extends BaseCustomNetWork<?, ?>> clazz) {
        register(clazz);
    }
}
