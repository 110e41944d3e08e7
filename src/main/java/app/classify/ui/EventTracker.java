/*
 * Stores an int state and pushes each new value to registered listeners. setState saves the value
 * first and then calls every listener in the set. A shared instance is built on first access
 * through Companion.getInstance, which reads a Kotlin lazy backed by DismissHandler. Listeners are
 * kept in a HashSet, so the same listener added twice is held once, and the order of callbacks is
 * unspecified.
 */
package app.classify.ui;

import java.util.HashSet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * 抽屉状态管理类
 */
public final class EventTracker {
    public static final AppContext Companion = new AppContext(null);
    /**
     * LazyKt.lazy is synchronized by default, so DismissHandler runs at most once, even if several
     * threads ask for the instance first.
     */
    public static final Lazy<EventTracker> lazyInstance = LazyKt.lazy(DismissHandler.INSTANCE);
    public HashSet<OnStateChangeListener> listeners = new HashSet<>();
    /**
     * This starts at 0. defaultState starts at 1, and nothing in this class changes it.
     */
    public int state;
    public int defaultState = 1;

    public EventTracker() {
    }

    public /* synthetic */ EventTracker(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    public final static class AppContext {
        static {
            // Kotlin property reference for the lazily delegated "instance"
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContext.class), "instance", "getInstance()Lcom/filter/camera/lite/store/fragment/ResourceDisplayManager;"));
        }

        public AppContext() {
        }

        public /* synthetic */ AppContext(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The first call builds the EventTracker through the lazy; every later call returns that
         * same object.
         */
        public final EventTracker getInstance() {
            return (EventTracker) EventTracker.getLazyInstance().getValue();
        }
    }

    public final void addListener(OnStateChangeListener onStateChangeListener) {
        Intrinsics.checkNotNullParameter(onStateChangeListener, "drawerStateChangeListener");
        this.listeners.add(onStateChangeListener);
    }

    public final void setState(int i) {
        this.state = i;
        // The set is iterated directly, so a listener must not add or remove listeners from inside
        // onStateChanged.
        for (OnStateChangeListener onStateChangedListener : this.listeners) {
            onStateChangedListener.onStateChanged(i);
        }
    }

    public final int getState() {
        return this.state;
    }

    public final int getDefaultState() {
        return this.defaultState;
    }

    public final void removeListener(OnStateChangeListener onStateChangeListener) {
        Intrinsics.checkNotNullParameter(onStateChangeListener, "drawerStateChangeListener");
        this.listeners.remove(onStateChangeListener);
    }

    public final void clearListeners() {
        this.listeners.clear();
    }
}
