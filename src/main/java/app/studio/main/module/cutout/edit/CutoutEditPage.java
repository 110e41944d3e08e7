/*
 * Shows a premium unlock dialog for a cutout item and reports an analytics event for each dialog
 * action. Pay marks the item as pending, sets unlockState to 2 and opens the VIP purchase screen.
 * Save switches rewardTag and hands the item to dismissDialog. Close and back only report events.
 */
package app.studio.main.module.cutout.edit;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import app.common.base.ui.widget.render.bean.EditRendererBean;
import app.common.base.ui.widget.unlock.UnlockDialog;
import app.common.base.ui.widget.unlock.UnlockDialogFactory;
import app.imageshare.VipBuyLauncher;
import app.account.cancel.SwitchConfigKt;
import app.studio.main.module.analytics.EventTracker;
import ads.consent.bridge.ReportEventsKt;
import app.studio.main.module.common.ClickThrottle;
import app.camera.order.MediaFiles;
import app.studio.main.module.common.TemplateMgr;
import app.payment.config.RemoteConfig;
import app.studio.main.module.cutout.model.CutoutEditModel;
import app.ui.util.ToastUtils;

// onSaveClick moved to app.studio.core.feature.cutout.edit.CutoutEditPage.
public class CutoutEditPage extends BasePage<CutoutEditModel> implements TemplateMgr.ITemplateMgrCallBack {

    public MediaInfo mediaInfo;

    public LottieAnimationView lottieView;

    public boolean isLocked = false;

    /**
     * Default reward tag, replaced with "TEMPLATE_SAVE_Reward" when the dialog's save action is
     * clicked.
     */
    public String rewardTag = "TEMPLATE_CUT_Reward";

    /**
     * Starts at 0 and is set to 2 only in the pay handler, just before the purchase screen is
     * launched.
     */
    public int unlockState = 0;

    public Activity activity;

    /**
     * Passed to the dialog through setEntry each time showUnlockDialog runs.
     */
    public int unlockEntry;

    /**
     * Shows the premium unlock dialog for the given item and reports its events.
     */
    public final void showUnlockDialog(EditRendererBean media) {
        UnlockDialog unLockDialog = UnlockDialogFactory.newInstance();
        unLockDialog.setEntry(unlockEntry);
        unLockDialog.onPayClick(view -> {
            // With no mediaInfoDetail, remaining falls back to "0" here and in trackEditEntry,
            // while the reportPremium calls pass null instead.
            EventTracker.trackDialog("cutout_edit_page_premium_unlock_dialog", mediaInfoDetail != null ? mediaInfoDetail.itemId : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : "0", "pay", "cutout_edit_page");
            this.pendingDialog = media;

            // The item is stored as pending before this check, so it stays pending even when a
            // null rootView or context skips the purchase launch and leaves unlockState unchanged.
            if (rootView != null && rootView.getContext() != null) {
                this.unlockState = 2;
                VipBuyLauncher.launch(rootView.getContext(), "cutout_edit_page");
            }

            ReportEventsKt.reportPremiumAction("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "vip", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null);
        });
        unLockDialog.onSaveClick(view -> {
            // Set before dismissDialog runs, so anything that reads rewardTag during that call
            // sees the save tag.
            this.rewardTag = "TEMPLATE_SAVE_Reward";

            dismissDialog(media);
            ReportEventsKt.reportPremiumAction("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "video", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null);
        });
        // Close and back change no state and only report which action ended the dialog.
        unLockDialog.onCloseClick(view -> {
            ReportEventsKt.reportPremiumAction("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "close", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null);
        });
        unLockDialog.onBackPressed(() ->
                        ReportEventsKt.reportPremiumAction("premium_unlock_dialog", "cutout_edit_page", "cutout_download", "back", null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null)
        );
        unLockDialog.enableCloseOnAction();
        unLockDialog.setDismissible(false);
        // Requires rootView to be non-null and its context to be a FragmentActivity, or this cast
        // and lookup throw.
        unLockDialog.show(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(), "unLockDialog");

        // Reported once per call after show, separately from the per-action events above.
        EventTracker.trackEditEntry("cutout_edit_page", "cutout_edit_page", mediaInfoDetail != null ? mediaInfoDetail.remaining : "0", "cutout_edit_page");
        ReportEventsKt.reportPremiumFull("premium_unlock_dialog", "cutout_edit_page", "cutout_download", null, null, null, mediaInfoDetail != null ? mediaInfoDetail.type : null, mediaInfoDetail != null ? mediaInfoDetail.remaining : null, 0L, 0L);
    }

}
