/*
 * Holds a single debug switch fixed to false in the static initializer; the static isDebug and the
 * shared Holder instance's isDebug both return that same value.
 */
package app.filter.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DebugFlags {
    public static final boolean DEBUG;
    public static final Holder INSTANCE;

    static {
        DEBUG = false;
        INSTANCE = new Holder(null);
    }

    public static final class Holder {
        public Holder() {
        }

        public final boolean isDebug() {
            return DebugFlags.isDebug();
        }

        public Holder(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final boolean isDebug() {
        return DEBUG;
    }
}
