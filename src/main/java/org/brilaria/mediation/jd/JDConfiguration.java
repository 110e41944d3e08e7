/*
 * Supplies the app's configuration to the mediation code through one lazily created instance.
 * getInstance loads the class named by IMPL_CLASS_QUALIFIED_NAME by reflection, creates it with
 * its no-argument constructor, checks that it is a JDConfiguration and keeps it in
 * sJDConfiguration for every later call.
 */
package org.brilaria.mediation.jd;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.display.hdr.device.StringDecryptor;

@Keep
public abstract class JDConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("");
    public static final String PARENT_CLASS_QUALIFIED_NAME =
            StringDecryptor.decrypt("");

    @Nullable
    public static volatile JDConfiguration sJDConfiguration;
    @NonNull
    public static final Object mLock = new Object();

    @Keep
    @NonNull
    @CheckResult
    public abstract String getAppId();

    @Keep
    @NonNull
    public static JDConfiguration getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check skip the lock once
        // the instance exists, and the second check under mLock keeps two racing threads from
        // creating two instances.
        if (sJDConfiguration == null) {
            synchronized (mLock) {
                if (sJDConfiguration == null) {
                    try {
                        final Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        final Object obj = clazz.newInstance();
                        Preconditions.checkArgument(obj instanceof JDConfiguration,
                                StringDecryptor.decrypt(""));
                        sJDConfiguration = (JDConfiguration) obj;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // The failure is rethrown unchecked and sJDConfiguration stays null, so
                        // the next call tries again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sJDConfiguration;
    }
}
