/*
 * Declares a subscriber class, its Intrinsics array, and another AppConfig to chain to.
 */
package app.eventbus.subscriber;

import app.eventbus.Intrinsics;

public interface AppConfig {
    Class<?> getSubscriberClass();

    Intrinsics[] getSubscriberMethods();

    AppConfig getSuperSubscriberInfo();
}
