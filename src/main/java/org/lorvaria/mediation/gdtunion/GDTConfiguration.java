/*
 * Supplies the GDT app key through one subclass instance created on first use. getInstance loads
 * the class named by IMPL_CLASS_QUALIFIED_NAME by reflection, checks that it extends
 * GDTConfiguration and caches it in sGDTConfiguration under mLock, and callers then read getAppKey
 * on it.
 */
package org.lorvaria.mediation.gdtunion;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.display.hdr.device.StringDecryptor;

@Keep
public abstract class GDTConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("");
    public static final String PARENT_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("");

    @Nullable
    public static volatile GDTConfiguration sGDTConfiguration;
    @NonNull
    public static final Object mLock = new Object();

    @Keep
    @NonNull
    @CheckResult
    public abstract String getAppKey();

    @Keep
    @NonNull
    public static GDTConfiguration getInstance() {
        if (sGDTConfiguration == null) {
            synchronized (mLock) {
                // The second check under the lock means two threads that both passed the first
                // check still create one instance.
                if (sGDTConfiguration == null) {
                    try {
                        final Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        // newInstance needs an accessible no-argument constructor; a missing class
                        // or constructor becomes a RuntimeException, so getInstance never returns
                        // null.
                        final Object obj = clazz.newInstance();
                        Preconditions.checkArgument(obj instanceof GDTConfiguration,
                                StringDecryptor.decrypt(""));
                        sGDTConfiguration = (GDTConfiguration) obj;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sGDTConfiguration;
    }
}
