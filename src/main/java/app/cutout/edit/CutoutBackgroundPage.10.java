package app.cutout.edit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import androidx.core.content.ContextCompat;
import valrirel.StickerEditView;
import valrirel.TitleBar;

import app.ad.sdk.core.api.reward.RewardAd;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;
import app.camera.main.feature.common.PageCallbacks;
import app.ui.contract.IntentFactory;
import app.camera.main.feature.report.EventTracker;
import app.camera.main.feature.reward.config.ConfigManager;
import app.camera.main.feature.reward.stats.RewardReporter;
import app.camera.main.feature.widget.tip.popup.TipPopupBuilder;
import app.ui.util.ToastUtils;
import app.utils.display.DisplayUtils;

public class CutoutBackgroundPage extends BasePage<IntentFactory> implements PageCallbacks.Listener {

    public String adSource;
    public TitleBar titleBar;
    public String adTag;
    public StickerEditView stickerView;
    public View anchorView;
    public PageContract contract;
    public boolean eraserEnabled = false;
    public boolean loading = false;
    public boolean busy = false;
    public Activity activity;

    // Dispatches the action code carried by the new page state.
    public final void onStateChanged(PageContract contract) {
        // The check is by identity, so a repeat delivery of the contract already stored is
        // ignored, while an equal but separate instance is still handled.
        if (this.contract == contract) {
            return;
        }
        PageState state = contract.getState();
        switch (state.type) {
            case 22035:
                break;
            case 23105:
            case 23106:
                setToolPanelShown(false);
                break;
            case 22006:
            case 22013:
            case 22018:
            case 22019:
            case 22021:
            case 22022:
                setPanelVisible(false);
                // The mode switch is deferred until the sticker view is ready, so it is not
                // applied to a view that cannot take it yet.
                stickerView.runWhenReady(() -> stickerView.setEditMode(2));
                break;
            case 22007:
                setPanelVisible(false);
                stickerView.setEditMode(3);
                break;
            case 22008:
                eraserEnabled = true;
                prepareEraser();
                setToolPanelShown(false);
                stickerView.setEditMode(2);
                stickerView.setZoomable(true);
                stickerView.setEraserType(1);
                break;
            // Cases that return rather than break leave the stored contract unchanged, so later
            // deliveries are compared against the previous one.
            case 22009:
                applySelection(stickerView, historyPanel.getCurrent());
                return;
            case 22011:
                stickerView.undo();
                refreshUndoState();
                menuBar.refresh();
                historyPanel.update();
                return;
            case 22012:
                stickerView.redo();
                refreshUndoState();
                menuBar.refresh();
                historyPanel.update();
                return;
            case 22020: {
                StickerLayer handingLayer = stickerView.getHandingLayer();
                if (handingLayer == null) {
                    return;
                }
                // The toast reports the state after the toggle, and the menu bar is then synced
                // from the layer rather than from this branch.
                if (handingLayer.isLocked()) {
                    handingLayer.setLocked(false);
                    ToastUtils.show(activity, com.lanlevel.cameraaccts.R.string.arl);
                } else {
                    handingLayer.setLocked(true);
                    ToastUtils.show(activity, com.lanlevel.cameraaccts.R.string.a1f);
                }
                menuBar.setLockState(handingLayer.isLocked());
                menuBar.refresh();
                stickerView.refresh();
                return;
            }
            case 22023:
            case 22027:
            case 22028:
            case 22029:
            case 22030:
            case 22031: {
                StickerLayer handingLayer = stickerView.getHandingLayer();
                if (handingLayer == null) {
                    return;
                }
                // The raw state type is passed through, so the layout decides how each of these
                // codes acts on the layer.
                stickerView.getStickerLayout().handleAction(handingLayer, state.type);
                stickerView.refresh();
                return;
            }
            case 22024:
                setPanelVisible(false);
                stickerView.setEditMode(5);
                break;
            case 22025:
                setPanelVisible(false);
                stickerView.setEditMode(1);
                break;
            case 22026:
                if (quickHotspot != null) {
                    // The handing layer is passed on even when it is null.
                    StickerLayer handingLayer = stickerView.getHandingLayer();
                    quickHotspot.onLayerSelected(handingLayer);
                }
                return;
            case 22032:
            case 22033:
                break;
            default:
                // The tool panel hides only after the anchor animation finishes, not at once.
                AnimationHelper.hideView(anchorView, () -> setToolPanelShown(false));
                break;
        }
        // This is reached only by cases that break, and it makes the new contract the one the
        // early return compares against.
        setCurrentContract(contract);
    }

    public boolean isIdle() {
        return !busy;
    }

    public final void onResult(RewardAd.PendingAction result) {
        // Loading is cleared before the result runs. A null result means there is no pending
        // action, so editing resumes and the preview refreshes.
        loading = false;
        titleBar.hideLoading();
        if (result == null) {
            resumeEditing();
            refreshPreview(true);
        } else {
            result.execute();
        }
        if (!TextUtils.isEmpty(adTag) && !TextUtils.isEmpty(adSource)) {
            EventTracker.track("click_ad_pre", null, null, adSource, adTag,
                    null, "success");
            // Both values are cleared, so one ad source and tag pair is reported at most once.
            adSource = null;
            adTag = null;
        }
    }

    /**
     * The tip shows only when no contract is current, the anchor is visible and no popup exists
     * yet.
     */
    public final void showTip(View anchorView) {
        if (contract != null) {
            return;
        }
        if (anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (tipPopup != null) {
            return;
        }
        // The switch gates only the report, and the popup is built either way.
        if (ConfigManager.getInstance().isSwitchOn("PICKU2_CalriLiaTemplate_Reward_VC46")) {
            RewardReporter.reportTipShown();
        }
        TipPopupBuilder builder = new TipPopupBuilder(anchorView.getContext());
        builder.setAnchor(anchorView);
        builder.setGravity(Gravity.BOTTOM);
        builder.setBackgroundColor(ContextCompat.getColor(anchorView.getContext(), com.lanlevel.cameraaccts.R.color.c5));
        builder.setLayout(com.lanlevel.cameraaccts.R.layout.a2v);
        builder.setText(com.lanlevel.cameraaccts.R.string.q6);
        builder.setArrowWidth(DisplayUtils.dpToPx(13));
        builder.setArrowHeight(DisplayUtils.dpToPx(6));
        builder.setArrowVisible(true);
        builder.setArrowRatio(1.0f);
        builder.setCornerRadiusRes(com.lanlevel.cameraaccts.R.dimen.dy);
        builder.setCancelable(true);
        builder.setDismissOnTouchOutside(true);
        builder.setAutoDismiss(true);
        this.tipPopup = builder.build();
        this.tipPopup.show();
    }
}
