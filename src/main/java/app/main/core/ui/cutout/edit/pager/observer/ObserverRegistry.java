/*
 * Offers a static register call for an AdEventObserver that stores nothing.
 */
package app.main.core.ui.cutout.edit.pager.observer;

public final class ObserverRegistry {

    // Intentionally does nothing.
    public static void register(final AdEventObserver observer) {

    }
}
