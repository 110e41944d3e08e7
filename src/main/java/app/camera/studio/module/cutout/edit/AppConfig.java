package app.camera.studio.module.cutout.edit;

import android.view.View;
import app.camera.studio.module.cutout.history.AppContext;
import app.camera.studio.module.cutout.history.HistoryStack;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.camera.feature.ad.reward.RewardAdPreloader;
import valrirel.StickerEditView;

/**
 * The studio cutout edit page's base: its presenter, views, editor, history and the material in
 * place (the history step whose id, name, category and price each event reports).
 */
public abstract class AppConfig<P> {
    public P presenter;
    public View root;
    public View customizeView;
    public View tipView;
    public View guideView;
    public StickerEditView editor;
    public final HistoryStack history = new HistoryStack();
    public AppContext state;
    public boolean locked;
    public int launchMode;
    public String entrySource;
    /** The edit panel shown, -1 for none. */
    public int shownPanel = -1;

    /** Back first closes a shown edit panel; only with none shown does the page go. */
    public boolean onBackPressed() {
        if (shownPanel >= 0) {
            shownPanel = -1;
            return false;
        }
        return true;
    }

    public static Object getPresenterRef(AppConfig<?> page) {
        return page.presenter;
    }

    public static Object getPresenter(AppConfig<?> page) {
        return page.presenter;
    }

    public static boolean isLocked(AppConfig<?> page) {
        return page.locked;
    }

    public static int getLaunchMode(AppConfig<?> page) {
        return page.launchMode;
    }

    public static View getRoot(AppConfig<?> page) {
        return page.root;
    }

    public static View customizeView(AppConfig<?> page) {
        return page.customizeView;
    }

    public static View tipView(AppConfig<?> page) {
        return page.tipView;
    }

    public static View guideView(AppConfig<?> page) {
        return page.guideView;
    }

    public static StickerEditView getEditor(AppConfig<?> page) {
        return page.editor;
    }

    public static boolean isEditing(AppConfig<?> page) {
        return page.editor.isEditing();
    }

    public static void refresh(AppConfig<?> page) {
        page.editor.refresh();
    }

    public static HistoryStack undoStackOf(AppConfig<?> page) {
        return page.history;
    }

    /** Puts a history step in place; at either end of the history there is none and nothing changes. */
    public static void setState(AppConfig<?> page, AppContext step, boolean undo) {
        if (step == null) {
            return;
        }
        page.state = step;
        refresh(page);
    }

    /** Done keeps the material in place as a new history step. */
    public static void handleDone(AppConfig<?> page) {
        page.history.push(page.state);
        refresh(page);
    }

    public static void setEntrySource(AppConfig<?> page, String source) {
        page.entrySource = source;
    }

    public static void showEditPanel(AppConfig<?> page, int panel) {
        page.shownPanel = panel;
    }

    /** Starts the reward flow by loading its reward ad (the given placement, or the default). */
    public static void startRewardFlow(AppConfig<?> page, String placement) {
        if (placement == null) {
            RewardAdPreloader.preload();
        } else {
            RewardAdPreloader.preload(placement);
        }
    }

    public static void logBack(AppConfig<?> page, String from, String id, String name, String action,
            String category, String price, String lockState) {
        EventTracker.track(from, id, name, action, category, price, lockState);
    }

    public static void logPayNext(AppConfig<?> page, String from, String id, String name, String action,
            String category, String price, String lockState) {
        EventTracker.track(from, id, name, action, category, price, lockState);
    }

    public static void logRewardNext(AppConfig<?> page, String from, String id, String name, String action,
            String category, String price, String lockState) {
        EventTracker.track(from, id, name, action, category, price, lockState);
    }

    public static void logRedo(AppConfig<?> page, String from, String id, String name, String action,
            String category, String price, String lockState) {
        EventTracker.track(from, id, name, action, category, price, lockState);
    }

    public static void logUndo(AppConfig<?> page, String from, String id, String name, String action,
            String category, String price, String lockState) {
        EventTracker.track(from, id, name, action, category, price, lockState);
    }

    // The material in place, read by each event's fields.
    public static AppContext backIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext backIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext backNameCheck(AppConfig<?> page) { return page.state; }
    public static AppContext backNameSource(AppConfig<?> page) { return page.state; }
    public static AppContext backCategoryCheck(AppConfig<?> page) { return page.state; }
    public static AppContext backCategorySource(AppConfig<?> page) { return page.state; }
    public static AppContext backPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext backPriceSource(AppConfig<?> page) { return page.state; }
    public static AppContext cardIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext cardIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext cardPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext cardPriceSource(AppConfig<?> page) { return page.state; }
    public static AppContext cardCategoryCheck(AppConfig<?> page) { return page.state; }
    public static AppContext cardCategorySource(AppConfig<?> page) { return page.state; }
    public static AppContext payTrackIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext payTrackIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext payTrackPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext payTrackPriceSource(AppConfig<?> page) { return page.state; }
    public static AppContext payNextIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext payNextIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext payNextNameCheck(AppConfig<?> page) { return page.state; }
    public static AppContext payNextNameSource(AppConfig<?> page) { return page.state; }
    public static AppContext payNextCategoryCheck(AppConfig<?> page) { return page.state; }
    public static AppContext payNextCategorySource(AppConfig<?> page) { return page.state; }
    public static AppContext payNextPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext payNextPriceSource(AppConfig<?> page) { return page.state; }
    public static AppContext rewardIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext rewardIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext rewardNameCheck(AppConfig<?> page) { return page.state; }
    public static AppContext rewardNameSource(AppConfig<?> page) { return page.state; }
    public static AppContext rewardCategoryCheck(AppConfig<?> page) { return page.state; }
    public static AppContext rewardCategorySource(AppConfig<?> page) { return page.state; }
    public static AppContext rewardPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext rewardPriceSource(AppConfig<?> page) { return page.state; }
    public static AppContext redoIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext redoIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext redoNameCheck(AppConfig<?> page) { return page.state; }
    public static AppContext redoNameSource(AppConfig<?> page) { return page.state; }
    public static AppContext redoCategoryCheck(AppConfig<?> page) { return page.state; }
    public static AppContext redoCategorySource(AppConfig<?> page) { return page.state; }
    public static AppContext redoPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext redoPriceSource(AppConfig<?> page) { return page.state; }
    public static AppContext undoIdCheck(AppConfig<?> page) { return page.state; }
    public static AppContext undoIdSource(AppConfig<?> page) { return page.state; }
    public static AppContext undoNameCheck(AppConfig<?> page) { return page.state; }
    public static AppContext undoNameSource(AppConfig<?> page) { return page.state; }
    public static AppContext undoCategoryCheck(AppConfig<?> page) { return page.state; }
    public static AppContext undoCategorySource(AppConfig<?> page) { return page.state; }
    public static AppContext undoPriceCheck(AppConfig<?> page) { return page.state; }
    public static AppContext undoPriceSource(AppConfig<?> page) { return page.state; }
}
