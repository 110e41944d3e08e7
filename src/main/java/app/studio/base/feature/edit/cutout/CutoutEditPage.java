/*
 * Holds the view references, labels and flags of an edit page and exposes them through static
 * methods that take the page as their first argument. Code written outside the class body uses
 * them to read the page's host, model, views and state objects and to run its detail, progress,
 * setup, apply-check, describe, cleanup, visibility and mode operations. No static method adds
 * logic of its own: each one returns a single member of the given page or passes its other
 * arguments unchanged to one instance method.
 */
package app.studio.base.feature.edit.cutout;

import android.view.View;
import android.widget.TextView;
import app.display.base.page.host.PageHost;
import app.ui.page.model.PageState;
import app.sizing.DetailRecord;
import app.studio.base.feature.edit.common.ClearCacheDialog;
import app.ui.contract.IntentFactory;
import app.studio.base.feature.edit.cutout.panel.PanelState;
import app.studio.base.feature.edit.cutout.tool.ToolState;
import app.studio.base.feature.model.PageModel;
import app.camera.order.ListenerRegistry;
import com.airbnb.lottie.LottieAnimationView;
import valrirel.MessageOverlayView;
import valrirel.ProgressOverlay;
import valrirel.StickerEditView;

public class CutoutEditPage extends AppConfig<IntentFactory> implements ListenerRegistry.Cleanable {

    public String pageTitle;
    public boolean switched;
    public MessageOverlayView messageOverlay;
    public String layerLabel;
    public ProgressOverlay progressOverlay;
    public TextView counterView;
    public LottieAnimationView animationView;
    public TileInfo tile;
    public View rootView;
    public Bounds bounds;
    public ClearCacheDialog clearDialog;
    /**
     * dirty, locked and visible start false and retryCount starts at zero on each new page, and no
     * static method here writes them.
     */
    public boolean dirty = false;
    public int retryCount = 0;
    public boolean locked = false;
    public boolean visible = false;
    /**
     * Each page instance gets its own ConstructorMarker at construction, and getMarker hands back
     * that same object to every caller.
     */
    public ConstructorMarker marker = new ConstructorMarker();

    // Static accessors used by callbacks declared outside this class body.

    public static PageHost hostOf(CutoutEditPage page) {
        // Every accessor below that returns page.host reads this same member with no extra step,
        // so any of them can replace another without changing the result.
        return page.host;
    }

    public static void showDetailOf(CutoutEditPage page, String layerLabel, String modeLabel, String sticker,
            String lottie, String pageName, String title, String message) {
        // All seven strings keep their order, and callShowDetail makes the identical call.
        page.showDetail(layerLabel, modeLabel, sticker, lottie, pageName, title, message);
    }

    public static PageModel modelOf(CutoutEditPage page) {
        // modelOf, getModel and readModel all return the same model reference.
        return page.model;
    }

    public static TextView getCounterView(CutoutEditPage page) {
        return page.counterView;
    }

    public static String getLayerLabel(CutoutEditPage page) {
        return page.layerLabel;
    }

    public static void runProgressOf(CutoutEditPage page, String title, String message, String sticker,
            String state, String animation) {
        // The five strings pass through unchanged, so any null or empty handling is left to
        // runProgress.
        page.runProgress(title, message, sticker, state, animation);
    }

    public static void setupOf(CutoutEditPage page, String control, String event, String sticker, String action) {
        // setupOf and callSetup are interchangeable because both pass control, event, sticker and
        // action straight to setup.
        page.setup(control, event, sticker, action);
    }

    public static PageModel getModel(CutoutEditPage page) {
        return page.model;
    }

    public static void callSetup(CutoutEditPage page, String control, String event, String sticker, String action) {
        page.setup(control, event, sticker, action);
    }

    public static ConstructorMarker getMarker(CutoutEditPage page) {
        return page.marker;
    }

    public static void callShowDetail(CutoutEditPage page, String layerLabel, String modeLabel, String sticker,
            String lottie, String pageName, String title, String message) {
        page.showDetail(layerLabel, modeLabel, sticker, lottie, pageName, title, message);
    }

    public static PageHost getHost(CutoutEditPage page) {
        return page.host;
    }

    public static boolean callCanApply(CutoutEditPage page, StickerEditView stickerView) {
        // The result is exactly what canApply returns for the given sticker view.
        return page.canApply(stickerView);
    }

    public static String describeOf(CutoutEditPage page, DetailRecord record) {
        // describeOf and describeWith both return describe(record) for the same record.
        return page.describe(record);
    }

    public static PageHost fetchHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageModel readModel(CutoutEditPage page) {
        return page.model;
    }

    public static PageHost obtainHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost readHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost resolveHost(CutoutEditPage page) {
        return page.host;
    }

    public static void cleanupOf(CutoutEditPage page) {
        page.triggerCleanup();
    }

    public static PageState stateOf(CutoutEditPage page) {
        return page.currentState();
    }

    public static PageHost lookupHost(CutoutEditPage page) {
        return page.host;
    }

    public static void applyVisibleOf(CutoutEditPage page, boolean visible) {
        page.applyVisible(visible);
    }

    public static boolean setSwitched(CutoutEditPage page, boolean switched) {
        // Stores the flag and returns the argument, so the call can stand as an expression. For
        // example, setSwitched(page, true) leaves page.switched true and yields true.
        page.switched = switched;
        return switched;
    }

    public static PageHost currentHost(CutoutEditPage page) {
        return page.host;
    }

    public static View getContentView(CutoutEditPage page) {
        // Returns contentView, which is separate from the rootView field declared above.
        return page.contentView;
    }

    public static PageHost peekHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost loadHost(CutoutEditPage page) {
        return page.host;
    }

    public static ToolState getToolState(CutoutEditPage page) {
        return page.toolState;
    }

    public static PanelState getPanelState(CutoutEditPage page) {
        return page.panelState;
    }

    public static PageHost queryHost(CutoutEditPage page) {
        return page.host;
    }

    public static ClearCacheDialog getClearDialog(CutoutEditPage page) {
        return page.clearDialog;
    }

    public static PageHost pickHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost hostFor(CutoutEditPage page) {
        return page.host;
    }

    public static void toggleModeOf(CutoutEditPage page, boolean enabled) {
        page.toggleMode(enabled);
    }

    public static String describeWith(CutoutEditPage page, DetailRecord record) {
        return page.describe(record);
    }

    public static String getPageTitle(CutoutEditPage page) {
        // pageTitle has no initializer, so this returns null until something assigns it.
        return page.pageTitle;
    }
}
