/*
 * Callbacks through which a paging view reports drag, settle, restore and downward-dismiss events,
 * most of them tagged with an int zone.
 */
package app.view.callback;

public interface PageCallback {

    void onDrag(int zone);

    void onRestore();

    void onSettleOut(int zone);

    void onSettleBack(int zone);

    void onDismissDown();
}
