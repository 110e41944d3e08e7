/*
 * Lets pager pages react to show, refresh, and ad width-and-link updates from their adapter.
 */
package app.main.core.ui.cutout.edit.pager.observer;

public interface AdEventObserver {
    void onShow();

    void onUpdate(int dysAdWidth, String dysAdLink);

    void onRefresh();
}
