package app.camera.base.feature.cutout.edit;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.camera.base.feature.cutout.menu.DrawPage;
import app.camera.base.feature.cutout.menu.FilterPage;
import app.camera.base.feature.cutout.menu.MenuPage;
import app.camera.base.feature.cutout.menu.PreviewPage;
import app.display.hdr.device.analytics.EventTracker;
import app.sizing.DetailRecord;
import app.ui.lifecycle.BasePage;
import camera.focus.EdgeState;

/**
 * The camera cutout page's base: its sub-pages, the layers' stored states, the receivers it
 * registered, and its running, loading and saving state.
 */
public abstract class AppConfig<H> {
    public H holder;
    public PreviewPage previewPage;
    public FilterPage filterPage;
    public MenuPage menuPage;
    public DrawPage drawPage;
    public BasePage shownPage;
    public DetailRecord pageContainer;
    /** Each layer's state by layer id, put back when its edit is taken up again. */
    public final Map<String, EdgeState> layerStates = new HashMap<>();
    public final LayerPages stickerHelper = new LayerPages();
    public final BusyTracker busyTracker = new BusyTracker();
    /** The snapshots the editor loads from, oldest first. */
    public final List<EdgeState> loader = new ArrayList<>();
    public EdgeState snapshot = new EdgeState();
    public ReceiverRegistry context = new ReceiverRegistry();
    public BroadcastReceiver receiver;
    /** The main thread's handler: the progress dialog is shown through it. */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public boolean loading;
    public boolean saving;
    public int cutoutStep;
    public String cutoutText;

    public interface StepCallback {
        void onStep(String text);
    }

    public static class BusyTracker {
        public EdgeState running;

        public void setRunning(EdgeState snapshot) {
            running = snapshot;
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isBusy() {
        return running;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isSaving() {
        return saving;
    }

    /** Back to no sub-page. */
    public void resetMode() {
        showPage(null);
    }

    public void showPage(BasePage page) {
        if (shownPage != null) {
            shownPage.setVisible(false);
        }
        shownPage = page;
        if (page != null) {
            page.setVisible(true);
        }
    }

    public EdgeState currentSnapshot() {
        return snapshot;
    }

    /** The editor takes the newest snapshot. */
    public void refreshEditor() {
        if (!loader.isEmpty()) {
            snapshot = loader.get(loader.size() - 1);
        }
    }

    public void onDestroy() {
    }

    public void clearState() {
        layerStates.clear();
        loader.clear();
        shownPage = null;
    }

    public void trackEvent(String action) {
        EventTracker.track("cutout_edit_page", action);
    }

    public void beginSave() {
        saving = true;
    }

    /** The step runs after the delay with the step's text; the save then ends. */
    public void runSaveStep(boolean start, StepCallback step, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            step.onStep(start ? "start" : "end");
            saving = false;
        }, delay);
    }

    public void setCutoutStep(int step, String text) {
        cutoutStep = step;
        cutoutText = text;
    }
}
