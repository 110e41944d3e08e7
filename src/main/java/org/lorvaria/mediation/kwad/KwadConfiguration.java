/*
 * Provides one lazily created, process-wide configuration object whose concrete subclass is named
 * by a string and instantiated reflectively. This class therefore needs no compile-time reference
 * to that subclass. getInstance uses double-checked locking on mLock with a volatile field, so
 * concurrent first calls build a single instance. Subclasses supply the key through getAppKey.
 */
package org.lorvaria.mediation.kwad;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.display.hdr.device.StringDecryptor;

/**
 * Supplies the app key; the implementation class is loaded by name.
 */
@Keep
public abstract class KwadConfiguration {
    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecryptor.decrypt("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyYWC10WAg8MUDIYEwtNPAIPI1QlAQ==");
    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXewYWC117JhYLXRYCDwxQMhgTC008Ag8=");

    /**
     * Volatile, so a thread that reads a non-null reference outside the lock also sees the fully
     * constructed instance.
     */
    @Nullable
    public static volatile KwadConfiguration sKwadConfiguration;
    @NonNull
    public static final Object mLock = new Object();

    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();

    /**
     * Returns the singleton, created by reflection from {@link #IMPL_CLASS_QUALIFIED_NAME} on first use.
     *
     * @return KwadConfiguration
     */

    @Keep
    @NonNull
    public static KwadConfiguration getInstance() {
        if (sKwadConfiguration == null) {
            synchronized (mLock) {
                if (sKwadConfiguration == null) {
                    try {
                        // newInstance needs an accessible no-argument constructor; a missing
                        // class, inaccessible constructor or abstract class becomes a
                        // RuntimeException, and the field stays null so a later call tries again.
                        @SuppressWarnings("unchecked")
                        Class<KwadConfiguration> clazz = (Class<KwadConfiguration>) Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        Object o = clazz.newInstance();
                        // The type check runs before assignment, so an object of the wrong type
                        // throws IllegalArgumentException and is never cached.
                        Preconditions.checkArgument(o instanceof KwadConfiguration,
                                StringDecryptor.decrypt("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyYWC10WAg8MUDIYEwtNPAIPI1QlAQgZGRsiNUpQOx4VC1c2CEEFX3UCEw0XPRgNARc4CAUDWCEEDgQXPhoADhceGgAOejoDBwNeIB8AHlA6Aw==")
                        );
                        sKwadConfiguration =  KwadConfiguration.class.cast(o);
                        return sKwadConfiguration;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // Reached when the instance already existed, or when another thread created it while this
        // one waited for the lock.
        return sKwadConfiguration;
    }

}
