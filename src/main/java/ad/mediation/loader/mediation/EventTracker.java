/*
 * Creates ad network instances by reflection: loadNetwork resolves a class name and hands it to
 * the shared INSTANCE, whose instantiate calls the no-argument constructor.
 */
package ad.mediation.loader.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class EventTracker {
    public static EventTracker INSTANCE;

    static {
        INSTANCE = new EventTracker();
    }

    public static BaseCustomNetWork loadNetwork(@Nullable String str) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (str != null) {
            // asSubclass throws an unchecked ClassCastException when the class does not extend
            // BaseCustomNetWork.
            return INSTANCE.instantiate(Class.forName(str).asSubclass(BaseCustomNetWork.class));
        }
        return null;
    }

    @NonNull
    public final BaseCustomNetWork instantiate(@NonNull Class<? extends BaseCustomNetWork> cls) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions.checkNotNull(cls);
        // Throws NoSuchMethodException when there is no zero-argument constructor.
        Constructor<? extends BaseCustomNetWork> declaredConstructor = cls.getDeclaredConstructor();
        // This lets a private constructor be invoked.
        declaredConstructor.setAccessible(true);
        return declaredConstructor.newInstance();
    }
}
