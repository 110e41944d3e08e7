/*
 * Shows a bottom unlock dialog for a cutout item that offers a VIP purchase or a rewarded video,
 * and reports analytics for each choice. Page fields hold the item's media details, the unlock
 * state and a reward tag, which the dialog's listeners read and update. The page and exposure
 * events are sent once the dialog has been shown, and each listener reports its own action label.
 */
package app.studio.main.module.cutout.edit;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import app.editor.dialog.BaseBottomDialog;
import app.editor.dialog.DialogFactory;
import app.imageshare.VipBuyLauncher;
import app.account.cancel.SwitchConfigKt;
import app.display.hdr.device.analytics.EventTracker;
import ads.consent.bridge.ReportEventsKt;
import app.camera.order.MediaFiles;
import app.studio.main.module.common.TemplateMgr;
import app.payment.config.RemoteConfig;
import app.studio.main.module.cutout.model.CutoutEditModel;
import app.ui.util.ToastUtils;

// onSaveClick moved to app.studio.core.feature.cutout.edit.CutoutEditPage.
public class CutoutEditPage extends BasePage<CutoutEditModel> implements TemplateMgr.ITemplateMgrCallBack {

    public MediaInfo mediaInfoDetail;

    public LottieAnimationView lottieView;

    public boolean isLocked = false;

    /**
     * Starts as the cutout tag; the watch-video listener replaces it with the save tag before
     * calling dismissDialog.
     */
    public String rewardTag = "TEMPLATE_CUT_Reward";

    /**
     * Starts at 0 and is set to 2 only when a VIP purchase screen is launched from the dialog.
     */
    public int unlockState = 0;

    public Activity activity;

    /**
     * Passed to the dialog through setEntry each time the dialog is built.
     */
    public int unlockEntry;

    /**
     * Shows the premium unlock dialog for the given item and reports its events.
     */
    public final void showUnlockDialog(EditRendererBean media) {
        BaseBottomDialog unLockDialog = DialogFactory.createBottomUnlockDialog();
        unLockDialog.setEntry(unlockEntry);
        unLockDialog.setVipUnlockListener(view -> {
            // When mediaInfoDetail is null, remaining falls back to "0" here, while the
            // reportClick calls pass null instead.
            EventTracker.trackDialog("cutout_edit_page_premium_unlock_dialog", mediaInfoDetail != null ? mediaInfoDetail.itemId : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : "0", "pay", "cutout_edit_page");
            // Keeps the item in pendingDialog before the purchase screen opens.
            this.pendingDialog = media;

            // The state change and the purchase launch both need a context, so neither happens
            // without a root view.
            if (rootView != null && rootView.getContext() != null) {
                this.unlockState = 2;
                VipBuyLauncher.launch(rootView.getContext(), "cutout_edit_page");
            }

            ReportEventsKt.reportClick("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "vip", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null);
        });
        unLockDialog.setWatchVideoListener(view -> {
            // The tag must change before dismissDialog runs, so that any later read of the reward
            // tag sees the save variant.
            this.rewardTag = "TEMPLATE_SAVE_Reward";

            dismissDialog(media);
            ReportEventsKt.reportClick("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "video", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null);
        });
        unLockDialog.setCloseClickListener(view -> {
            ReportEventsKt.reportClick("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "close", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null);
        });
        // Reports the dialog's dismissal under the "back" label, separately from the close
        // button's "close" label.
        unLockDialog.setDismissListener(() ->
                        ReportEventsKt.reportClick("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "back", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null)
        );
        unLockDialog.enableCloseOnAction();
        unLockDialog.setDialogCancelable(false);
        // The cast requires the root view's context to be a FragmentActivity, because the dialog
        // is shown through its support fragment manager.
        unLockDialog.show(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(), "unLockDialog");

        EventTracker.trackPage("cutout_edit_page", "cutout_edit_page", mediaInfoDetail != null ? mediaInfoDetail.remaining : "0", "cutout_edit_page");
        ReportEventsKt.reportExposure("premium_unlock_dialog", "cutout_edit_page", "cutout_download", null, null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null, 0L, 0L);
    }

}
