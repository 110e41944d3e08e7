package app.studio.core.feature.cutout.edit;

import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import valrirel.MessageOverlayView;

import app.base.core.page.state.PageState;
import app.studio.core.feature.common.Unit;
import app.studio.core.feature.cutout.contract.EditPresenter;
import app.cutout.dialog.CropArea;
import app.template.list.CutoutGuideFragment;
import app.tile.snapshot.SceneNode;
import app.edit.layer.EditLayer;
import app.sizing.DetailRecord;
import app.sticker.template.download.TemplateDownloader;
import app.ui.lifecycle.PageContract;

public class CutoutEditPage extends BaseEditPage<EditPresenter> implements Unit.Cleanable {
    /**
     * Static, so one value is shared by every page instance and a change affects all of them.
     */
    public static boolean defaultEnabled = true;

    public MessageOverlayView messageOverlay;
    public String caption;
    public String subtitle;
    public CropArea cropArea;
    public Matrix matrix;
    public FrameLayout container;
    public CropArea savedCropArea;
    public DetailRecord detailRecord;
    public boolean pendingFlag;
    public IllegalStateFailure failure;
    public PageContract contract;
    /**
     * These flags start false on each new page; dirty, flagShown, pendingFlag and toggled are
     * written through the static setters below.
     */
    public boolean dirty = false;
    public boolean flagShown = false;
    public boolean pendingCheck = false;
    public boolean initialized = false;
    public boolean resumed = false;
    public boolean toggled = false;
    public boolean released = false;

    // Static accessors to the page's state and actions.

    public static void bindLayer(CutoutEditPage page, Layer layer) {
        page.onPoseCheckTap(layer);
    }

    /**
     * This and the other PageState accessors below all return the same pageState field as is, so
     * each yields whatever the field holds, null included.
     */
    public static PageState getPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static void clearState(CutoutEditPage page) {
        page.resetFusionState();
    }

    /**
     * This and three other forwarders below pass the same four strings, in the same order, to
     * showConfirmDialog, so reordering the arguments changes every caller.
     */
    public static void showClearConfirmDialog(CutoutEditPage page,
                                             String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static CutoutGuideFragment getGuideFragment(CutoutEditPage page) {
        return page.guideFragment;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign the flag and test it in one
     * expression.
     */
    public static boolean setDirty(CutoutEditPage page, boolean z) {
        page.dirty = z;
        return z;
    }

    public static EditLayer getEditLayer(CutoutEditPage page) {
        return page.editLayer;
    }

    /**
     * Declared as Object, so a caller must cast the record before using anything beyond Object's
     * methods.
     */
    public static Object getRecord(CutoutEditPage page) {
        return page.record;
    }

    public static boolean setPendingFlag(CutoutEditPage page, boolean z) {
        page.pendingFlag = z;
        return z;
    }

    public static FrameLayout getContainer(CutoutEditPage page) {
        return page.container;
    }

    public static void dispatchSceneNode(CutoutEditPage page, SceneNode sceneNode, boolean z) {
        page.applySceneNode(sceneNode, z);
    }

    public static PageState pageStateOf(CutoutEditPage page) {
        return page.pageState;
    }

    public static void showConfirm(CutoutEditPage page,
                                   String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static void requestConfirmDialog(CutoutEditPage page,
                                            String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static void dispatchScale(CutoutEditPage page, float f, int i) {
        page.updateScale(f, i);
    }

    /**
     * Despite the name, this returns the field without any check, exactly like the other
     * accessors.
     */
    public static PageState requirePageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static boolean isPendingCheck(CutoutEditPage page) {
        return page.pendingCheck;
    }

    public static String getCaption(CutoutEditPage page) {
        return page.caption;
    }

    public static PageState currentPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static TemplateDownloader getDownloader(CutoutEditPage page) {
        return page.downloader;
    }

    public static PageState obtainPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static void finishEdit(CutoutEditPage page) {
        page.onEditFinished();
    }

    public static void openConfirmDialog(CutoutEditPage page,
                                         String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static String setSubtitle(CutoutEditPage page, String s) {
        page.subtitle = s;
        return s;
    }

    public static void refreshViews(CutoutEditPage page) {
        page.updateViews();
    }

    public static boolean setFlagShown(CutoutEditPage page, boolean z) {
        page.flagShown = z;
        return z;
    }

    public static View getAnchorView(CutoutEditPage page) {
        return page.anchorView;
    }

    public static boolean setToggled(CutoutEditPage page, boolean z) {
        page.toggled = z;
        return z;
    }

    /**
     * Returns anchorView, the same view as getAnchorView and getSecondaryView, so all three always
     * agree.
     */
    public static View getPanelView(CutoutEditPage page) {
        return page.anchorView;
    }

    public static PageState fetchPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static View getSecondaryView(CutoutEditPage page) {
        return page.anchorView;
    }

    public static PageState peekPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static PageState resolvePageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static String layerKeyOf(CutoutEditPage page, Layer layer) {
        return page.getLayerKey(layer);
    }

    public static PageState accessPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static PageState pageStateFor(CutoutEditPage page) {
        return page.pageState;
    }

    public static void dispatchItemSelected(CutoutEditPage page, int i) {
        page.onItemSelected(i);
    }

    /**
     * The failure is only stored and returned here, never thrown.
     */
    public static IllegalStateFailure setFailure(CutoutEditPage page, IllegalStateFailure failure) {
        page.failure = failure;
        return failure;
    }

    public static PageContract getContract(CutoutEditPage page) {
        return page.contract;
    }
}
