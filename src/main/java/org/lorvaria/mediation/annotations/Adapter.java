package org.lorvaria.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An ad network adapter; {@link ThreadMode} says on which thread the registry initializes it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Adapter {

    ThreadMode initializeThread() default ThreadMode.MainThread;

    enum ThreadMode {
        MainThread,
        WorkThread
    }
}
