/*
 * Finds at most one MainService implementation through Java ServiceLoader and caches it in a
 * volatile field, so callers on any thread get that same instance. When none is registered,
 * getOrNull returns null and get returns an absent Optional.
 */
package com.filter.camera.lite;

import android.os.Bundle;

import androidx.annotation.AnyThread;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.ServiceLoader;
import java.util.concurrent.locks.ReentrantLock;

import app.splash.MainFragment;

public interface MainService {
    Companion COMPANION = Companion.$$INSTANCE;

    MainFragment createMainFragment(Bundle bundle);

    public final class Companion {
        public static volatile MainService instance;

        public static final ReentrantLock LOCK = new ReentrantLock();
        public final static Companion $$INSTANCE = new Companion();

        // Lazily loads the single implementation through ServiceLoader
        @AnyThread
        public final MainService getOrNull() {
            // Double-checked locking: the unlocked check skips the lock once an instance is
            // cached, and the second check under the lock stops two threads from both loading.
            // With no implementation the field stays null, so each later call scans again.
            if (instance == null) {
                LOCK.lock();
                try {
                    if (instance == null) {
                        ServiceLoader<MainService> serviceLoader = ServiceLoader.load(MainService.class);
                        int size = Iterables.size(serviceLoader);
                        if (size == 0) {
                            instance = null;
                        } else if (size == 1) {
                            instance = Iterables.getOnlyElement(serviceLoader);
                        } else {
                            // Two or more registered providers throw here, and the finally block
                            // still releases the lock.
                            throw new IllegalStateException(
                                    "[SPI For MainProvider] Looks like you provide multiple implementations("
                                            + size + ") for " + MainService.class + ".");
                        }
                    }

                } finally {
                    LOCK.unlock();
                }
            }
            return instance;
        }

        @AnyThread
        public final Optional<MainService> get() {
            return Optional.fromNullable(getOrNull());
        }
    }
}
