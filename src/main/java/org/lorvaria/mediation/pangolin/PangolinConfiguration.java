/*
 * Supplies one process-wide configuration object that holds the app key. getInstance loads a
 * concrete subclass by name through reflection and caches it in a volatile static field.
 * Double-checked locking on mLock means concurrent first calls create only one instance, and later
 * calls return the cached object without taking the lock. The initializer reads getAppKey from
 * this object.
 */
package org.lorvaria.mediation.pangolin;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.display.hdr.device.StringDecryptor;

@Keep
public abstract class PangolinConfiguration {
    /**
     * Names the subclass that getInstance instantiates; it needs an accessible no-argument
     * constructor because Class.newInstance is used.
     */
    public static final String IMPL_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVez0ABF46AQgEejoDBwNeIB8AHlA6AygHSTk=");
    public static final String PARENT_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFwUMDw1WOQQPKVY7CwgNTCcMFQNWOw==");
    @Nullable
    public static volatile PangolinConfiguration sPangolinConfiguration;
    @NonNull
    public static final Object mLock = new Object();

    @NonNull
    @Keep
    public static PangolinConfiguration getInstance() {
        // The unsynchronized check skips locking once the field is set; the second check inside
        // the lock stops a thread that waited on mLock from building a second instance.
        if (sPangolinConfiguration == null) {
            synchronized (mLock) {
                if (sPangolinConfiguration == null) {
                    // The implementation is loaded by reflection from its class name
                    try {
                        Object implObject = Class.forName(IMPL_CLASS_QUALIFIED_NAME).newInstance();

                        // A loaded class that is not a PangolinConfiguration makes checkArgument
                        // throw IllegalArgumentException, which is not caught here, so the field
                        // stays null and a later call tries again.
                        Preconditions.checkArgument(implObject instanceof PangolinConfiguration,
                                StringDecryptor.decrypt("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVez0ABF46AQgEejoDBwNeIB8AHlA6AygHSTkEEkp3GjlBA1cmGQAEWjBNDgwZOh8GRFEgAQpEVDAJCAtNPAIPREk0AwYFVTwDTzpYOwoOBlA7Lg4EXzwKFBhYIQQOBA=="));
                        sPangolinConfiguration = (PangolinConfiguration) implObject;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // A missing class or failed construction is rethrown unchecked, so a
                        // normal return always carries a non-null instance.
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        return sPangolinConfiguration;
    }
    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();
}
