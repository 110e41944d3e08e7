package app.studio.core.feature.cutout.edit;

import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import java.util.List;
import java.util.Map;
import valrirel.AnimatedHintView;
import valrirel.ProgressOverlay;
import valrirel.TitleBar3;
import app.ads.core.callback.reward.RewardAdHelper;
import app.sdk.core.core.core.task.TaskRunner;
import app.studio.core.feature.cutout.app.CutoutItem;
import app.cutout.dialog.CropArea;
import app.sizing.DetailRecord;
import app.studio.core.feature.cutout.presenter.PhotoEditPresenter;
import app.studio.core.feature.cutout.presenter.PresenterState;
import app.tile.snapshot.ImageTaskHelper;
import app.edit.layer.EditLayer;
import app.studio.core.feature.order.Unit;

/**
 * The static methods below take the page as their first argument and pass straight through to its
 * members. None of them checks the page, so passing null throws a NullPointerException.
 */
public class CutoutEditPage extends Page<PhotoEditPresenter> implements Unit.Cleanable {
    public TitleBar3 titleBar;
    public View overlayView;
    public String label;
    public ProgressOverlay progressOverlay;
    public AnimatedHintView hintView;
    public LottieAnimationView animationView;
    public boolean ready;
    public View anchorView;
    public boolean processing;
    public boolean edited;
    public Sticker sticker;
    public int pageIndex = 1;
    public boolean skipped = false;
    public boolean expanded = true;
    /**
     * The reward mode and template key start with set values, so they are never null even if
     * nothing assigns them.
     */
    public AdEventListener mode = AdEventListener.REWARD_NORMAL;
    public String templateKey = "TEMPLATE_CUT_Reward";
    public boolean locked = false;
    public DetailRecord detail;

    // Static accessors for callers outside the instance scope.

    public static void postTask(CutoutEditPage cutoutEditPage, TaskRunner.Task task) {
        cutoutEditPage.handleTask(task);
    }

    public static CropArea getCropArea(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.cropArea;
    }

    public static PresenterState getPresenterState(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.presenterState;
    }

    /**
     * Every RewardAdHelper accessor in this class returns the same adHelper field and differs only
     * in name. Changing the field affects all of them at once.
     */
    public static RewardAdHelper accessAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void dispatchTask(CutoutEditPage cutoutEditPage, TaskRunner.Task task) {
        cutoutEditPage.processTask(task);
    }

    public static Sticker getSticker(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.sticker;
    }

    public static RewardAdHelper fetchAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static View getOverlayView(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.overlayView;
    }

    /**
     * Returns the layer it just stored, so a caller can assign it and use the value in one
     * expression. The layer is stored even when it is null.
     */
    public static EditLayer setEditLayer(CutoutEditPage cutoutEditPage, EditLayer editLayer) {
        cutoutEditPage.editLayer = editLayer;
        return editLayer;
    }

    public static RewardAdHelper loadAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void initTabs(CutoutEditPage cutoutEditPage, ImageTaskHelper imageTaskHelper, List list) {
        cutoutEditPage.setupTabs(imageTaskHelper, list);
    }

    public static RewardAdHelper obtainAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static RewardAdHelper readAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    /**
     * The four strings are passed on in the same order. Swapping arguments here changes what
     * showHint receives, and the compiler cannot catch it because all four are strings.
     */
    public static void displayHint(CutoutEditPage cutoutEditPage, String str, String str2, String str3, String str4) {
        cutoutEditPage.showHint(str, str2, str3, str4);
    }

    public static EditLayer getEditLayer(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.editLayer;
    }

    public static RewardAdHelper peekAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static String layerKeyOf(CutoutEditPage cutoutEditPage, Layer layer) {
        return cutoutEditPage.getLayerKey(layer);
    }

    public static Map getParams(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.params;
    }

    public static RewardAdHelper resolveAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    /**
     * Like setEditLayer, this returns the value it stored.
     */
    public static String setLabel(CutoutEditPage cutoutEditPage, String str) {
        cutoutEditPage.label = str;
        return str;
    }

    public static void sendEvent(CutoutEditPage cutoutEditPage, String str, String str2, String str3, String str4, String str5) {
        cutoutEditPage.trackEvent(str, str2, str3, str4, str5);
    }

    /**
     * All seven strings are forwarded in order to trackDetailedEvent. This class does not check
     * them or replace nulls.
     */
    public static void sendDetailedEvent(CutoutEditPage cutoutEditPage, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        cutoutEditPage.trackDetailedEvent(str, str2, str3, str4, str5, str6, str7);
    }

    public static ProgressOverlay getProgressOverlay(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.progressOverlay;
    }

    public static DetailRecord getDetail(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.detail;
    }

    public static Sticker setSticker(CutoutEditPage cutoutEditPage, Sticker sticker) {
        cutoutEditPage.sticker = sticker;
        return sticker;
    }

    public static RewardAdHelper currentAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void closeOverlay(CutoutEditPage cutoutEditPage) {
        cutoutEditPage.releaseOverlay();
    }

    public static RewardAdHelper adHelperFor(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static RewardAdHelper lookupAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static RewardAdHelper queryAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void selectItem(CutoutEditPage cutoutEditPage, CutoutItem cutoutItem) {
        cutoutEditPage.applyItem(cutoutItem);
    }
}
