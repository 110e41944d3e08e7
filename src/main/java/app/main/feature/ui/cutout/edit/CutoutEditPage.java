/*
 * Holds the state of a cutout editing page and exposes it through static helpers that take the
 * page as their first argument. That state includes the crop flag, item id, page state, step
 * counter, current mode, and views such as the overlay, bottom bar, close button, loading
 * animation and container. Each helper reads one field, writes one field and returns the written
 * value, or passes its arguments unchanged to an instance method such as updateTexts, refreshState
 * or applyResult. Several helpers share the same body, so they give the same result for the same
 * page. No helper checks the page for null, so a null page throws a NullPointerException at the
 * first field access or call.
 */
package app.main.feature.ui.cutout.edit;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import valrirel.MessageOverlayView;

import app.common.feature.widget.binding.EditBinding;
import app.ui.contract.IntentFactory;
import app.cutout.dialog.CropArea;
import app.sizing.DetailRecord;
import app.main.feature.ui.cutout.edit.strip.StripItem;
import app.edit.layer.EditLayer;
import app.main.feature.ui.order.Unit;
import app.tile.snapshot.SceneNode;

/**
 * The binding, rootView, editLayer, stripItem, detailRecord and extraData fields read below are
 * not declared in this class, so they are inherited from AppConfig.
 */
public class CutoutEditPage extends AppConfig<IntentFactory> implements Unit.Cleanable {

    public boolean cropActive;
    public MessageOverlayView editingOverlay;
    public View bottomBar;
    public String itemId;
    public int pageState;
    public CropArea cropArea;
    public LottieAnimationView loadingView;
    public SceneNode sceneNode;
    public FrameLayout container;
    public View closeBtn;
    /**
     * stepCount starts at 1 and currentMode at 0, so getStepCount on a fresh page returns 1 until
     * something writes the field.
     */
    public int stepCount = 1;
    public int currentMode = 0;
    public int index;
    public Handler handler;

    // ==================== 静态访问方法 ====================

    public static String resolveTextFor(CutoutEditPage page, CutoutItem item) {
        // Returns whatever resolveText produces for the item; resolveTextOf makes the same call,
        // so both give identical text for the same page and item.
        return page.resolveText(item);
    }

    public static CropArea assignCropArea(CutoutEditPage page, CropArea area) {
        // The setter returns the value it stored, so a caller can assign and use the area in one
        // expression; a null area is stored and returned as null.
        page.cropArea = area;
        return area;
    }

    public static EditLayer assignEditLayer(CutoutEditPage page, EditLayer layer) {
        page.editLayer = layer;
        return layer;
    }

    public static String resolveTextOf(CutoutEditPage page, CutoutItem item) {
        return page.resolveText(item);
    }

    public static EditBinding getBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static void callUpdateAllTexts(CutoutEditPage page,
            String s, String s1, String s2, String s3, String s4, String s5, String s6) {
        // Passes the seven strings through in the same order with no checks, so callers must match
        // the parameter order of updateAllTexts exactly.
        page.updateAllTexts(s, s1, s2, s3, s4, s5, s6);
    }

    public static EditBinding bindingOf(CutoutEditPage page) {
        return page.binding;
    }

    public static void callRefreshState(CutoutEditPage page) {
        page.refreshState();
    }

    public static int assignPageState(CutoutEditPage page, int state) {
        // Same store-and-return pattern as the crop area and edit layer setters; any int is
        // accepted as the new state.
        page.pageState = state;
        return state;
    }

    public static EditBinding readBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static EditBinding fetchBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static FrameLayout getContainer(CutoutEditPage page) {
        return page.container;
    }

    public static EditBinding obtainBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static CropArea getCropArea(CutoutEditPage page) {
        return page.cropArea;
    }

    public static EditBinding peekBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static void callResetView(CutoutEditPage page) {
        page.resetView();
    }

    public static EditBinding currentBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static View getRootView(CutoutEditPage page) {
        return page.rootView;
    }

    public static EditBinding bindingFrom(CutoutEditPage page) {
        return page.binding;
    }

    public static void callUpdateState(CutoutEditPage page, boolean enabled, int step) {
        // Forwards the flag and step unchanged; the stepCount field is not read or written here.
        page.updateState(enabled, step);
    }

    public static StripItem getStripItem(CutoutEditPage page) {
        return page.stripItem;
    }

    public static EditBinding pageBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static DetailRecord getDetailRecord(CutoutEditPage page) {
        return page.detailRecord;
    }

    public static void callUpdateTexts(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        // callUpdateTexts, invokeUpdateTexts, forwardUpdateTexts and dispatchUpdateTexts have
        // identical bodies, so all four act the same for the same four strings.
        page.updateTexts(s, s1, s2, s3);
    }

    public static EditBinding bindingRef(CutoutEditPage page) {
        return page.binding;
    }

    public static SceneNode getSceneNode(CutoutEditPage page) {
        return page.sceneNode;
    }

    public static void invokeUpdateTexts(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        page.updateTexts(s, s1, s2, s3);
    }

    public static void forwardUpdateTexts(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        page.updateTexts(s, s1, s2, s3);
    }

    public static int getStepCount(CutoutEditPage page) {
        return page.stepCount;
    }

    public static void callApplyResult(CutoutEditPage page) {
        page.applyResult();
    }

    public static EditLayer getEditLayer(CutoutEditPage page) {
        return page.editLayer;
    }

    public static EditBinding viewBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static View getCloseBtn(CutoutEditPage page) {
        return page.closeBtn;
    }

    public static void dispatchUpdateTexts(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        page.updateTexts(s, s1, s2, s3);
    }

    public static EditBinding editBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static Object getExtraData(CutoutEditPage page) {
        // The value comes back typed as Object, so callers must cast it to the type they expect.
        return page.extraData;
    }
}
