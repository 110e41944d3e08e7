/*
 * Relays Layer scan progress: a batch only notifies listeners, while completion marks the scan
 * finished, clears loading, notifies, then saves results through syncMediaStore.
 */
package app.screenshot.main.module.home.capture;

public class BaseFragment implements Layer.Callback2 {
    public final Layer layer;

    public BaseFragment(Layer layer) {
        this.layer = layer;
    }

    @Override
    public void onBatch() {
        this.layer.notifyListeners();
    }

    @Override
    public void onDone() {
        this.layer.attemptCount.set(true);
        this.layer.loading.set(false);
        this.layer.notifyListeners();
        this.layer.syncMediaStore();
    }
}
