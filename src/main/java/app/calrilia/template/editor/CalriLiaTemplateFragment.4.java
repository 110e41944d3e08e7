package app.calrilia.template.editor;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import com.lanlevel.cameraaccts.R;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView;

import app.ui.lifecycle.TitledPage;
import app.editor.dialog.BaseBottomDialog;
import app.editor.dialog.DialogFactory;
import app.lib.base.ui.widget.model.ItemState;
import app.photo.core.ui.analytics.EventTracker;
import ads.consent.bridge.ReportEventsKt;
import app.photo.core.ui.common.Unit;
import app.filter.category.callback.EditSessionCallback;
import app.filter.preview.params.StickerSelection;
import app.edit.layer.FilterItem;
import app.photo.core.util.StringUtils;
import app.sizing.DetailRecord;
import app.imageshare.RewardWebFragment;
import app.imageshare.VipBuyLauncher;

public class CalriLiaTemplateFragment extends TitledPage<EditSessionCallback> implements Unit.Cleanable {
    public StickerEditView stickerView;
    public int index;
    public FragmentContainerView viewStrip;
    public FrameLayout stickerFrame;
    public View viewFinder;
    public TextView scaleLayout;
    public MessageOverlayView messageOverlay;
    public RewardWebFragment helper;
    public View viewAnchor;
    public ImageView promoIcon;
    public TemplateScroller scrollView;
    public ImageView imgBack;
    public ImageView imgTool;
    public View viewArrow;
    public Activity activity;

    /**
     * State is reset before the view becomes visible, so the old state is never shown.
     */
    public void resetAndShow() {
        resetState();
        updateVisibility(true);
    }

    @Override
    public void onViewInflated() {
        this.viewStrip = (FragmentContainerView) this.rootView.findViewById(R.id.t4);
        // The helper is built only once and kept across re-inflations. Its callbacks read
        // viewStrip and activity when they fire, so they use whatever those fields hold at that
        // time.
        if (this.helper == null) {
            this.helper = new RewardWebFragment();
            this.helper.setTitle("换发型页");
            this.helper.setOnHide(() -> {
                this.viewStrip.setVisibility(View.GONE);
                return null;
            });
            this.helper.setOnExit(() -> {
                this.activity.finish();
                return null;
            });
        }
        this.messageOverlay = (MessageOverlayView) this.rootView.findViewById(R.id.a9h);
        this.imgTool = (ImageView) this.rootView.findViewById(R.id.b5e);
        this.imgTool.setOnClickListener(this.clickListener);
        this.imgBack = (ImageView) this.rootView.findViewById(R.id.ajh);
        this.imgBack.setOnClickListener(this.clickListener);
        this.viewAnchor = this.rootView.findViewById(R.id.m6);
        this.viewAnchor.setOnClickListener(this.clickListener);
        this.viewFinder = this.rootView.findViewById(R.id.anq);
        this.scaleLayout = (TextView) this.rootView.findViewById(R.id.anu);
        this.promoIcon = (ImageView) this.rootView.findViewById(R.id.a2g);
        this.viewFinder.setOnClickListener(this.clickListener);
        this.viewArrow = this.rootView.findViewById(R.id.b7l);
        this.viewArrow.setOnTouchListener(this.touchListener);
        this.scaleLayout.setOnClickListener(this.clickListener);
        // Exactly one of scaleLayout and viewFinder is visible: scaleLayout for premium users,
        // viewFinder otherwise.
        if (isPremium()) {
            this.scaleLayout.setText(R.string.alh);
            this.scaleLayout.setVisibility(View.VISIBLE);
            this.viewFinder.setVisibility(View.GONE);
        } else {
            this.scaleLayout.setVisibility(View.GONE);
            this.viewFinder.setVisibility(View.VISIBLE);
        }
        this.stickerView = (StickerEditView) this.rootView.findViewById(R.id.nt);
        this.stickerFrame = (FrameLayout) this.rootView.findViewById(R.id.adb);
        this.stickerView.setOnStickerOperationListener(this.stickerOperationListener);
        setupStickerEditor();
        setupTitle();
        setupOverlay();
        // Index 0 posts nothing. Any other index scrolls after 500 ms, on the UI thread through
        // stickerView.
        if (this.index != 0) {
            this.stickerView.postDelayed(() -> {
                this.scrollView.scrollTo(this.index);
            }, 500L);
        }
    }

    /**
     * Each dialog action reports the same event with its own label: pay, video, close or back.
     * model may be null, so pageId and remaining are passed as null.
     */
    public final void showUnlockDialog() {
        BaseBottomDialog dialog = DialogFactory.create();
        dialog.setPayListener(v -> {
            DetailRecord model = this.model;
            EventTracker.track("photo_edit_page_premium_unlock_dialog", model != null ? model.pageId : null, "", "pay");
            // The pay click can arrive when rootView or its context is null. The purchase launch
            // is then skipped, but the event below is still reported.
            if (this.rootView != null && this.rootView.getContext() != null) {
                VipBuyLauncher.launch(this.rootView.getContext(), "photo_edit_page");
            }
            DetailRecord model2 = this.model;
            ReportEventsKt.reportEvent("premium_unlock_dialog", "photo_edit_page", "edit_download", "vip", null, null, null, model2 != null ? model2.remaining : null);
        });
        dialog.setVideoListener(v -> {
            dismissDialog();
            DetailRecord model = this.model;
            ReportEventsKt.reportEvent("premium_unlock_dialog", "photo_edit_page", "edit_download", "video", null, null, null, model != null ? model.remaining : null);
        });
        dialog.setCloseClickListener(v -> {
            DetailRecord model = this.model;
            ReportEventsKt.reportEvent("premium_unlock_dialog", "photo_edit_page", "edit_download", "close", null, null, null, model != null ? model.remaining : null);
        });
        dialog.setDismissListener(() -> {
            DetailRecord model = this.model;
            ReportEventsKt.reportEvent("premium_unlock_dialog", "photo_edit_page", "edit_download", "back", null, null, null, model != null ? model.remaining : null);
        });
        dialog.enableCloseOnAction();
        dialog.setCancelOnBack(false);
        // The view's context must be a FragmentActivity, or this cast throws before the dialog is
        // shown.
        dialog.show(((FragmentActivity) this.rootView.getContext()).getSupportFragmentManager(), "unLockDialog");
        EventTracker.trackView("photo_edit_page", "photo_edit_page", "");
        DetailRecord model = this.model;
        // The show itself is reported once, with zero for both trailing counts.
        ReportEventsKt.reportEventDetail("premium_unlock_dialog", "photo_edit_page", "edit_download", null, null, null, null, model != null ? model.remaining : null, 0L, 0L);
    }

    /**
     * The checks run in order. The hidden flag always wins, an active selection shows the promo
     * whatever item is chosen, and only then is the selected item checked.
     */
    public boolean isPromoVisible() {
        if (StringUtils.isHidden()) {
            return false;
        }
        // stickerSelection must be non-null here, because it is read without a check.
        StickerSelection stickerSelection2 = stickerSelection;
        if (stickerSelection2.active) {
            return true;
        }
        FilterItem stickerSelectedFilterItem = stickerSelection2.selectedItem;
        if (stickerSelectedFilterItem == null) {
            return false;
        }
        // The selected filter only counts when the registry knows it and marks it selected.
        ItemState itemState = ListenerRegistry.registry.get(stickerSelectedFilterItem.id);
        return itemState != null && itemState.selected;
    }
}
