package app.cutout.edit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import com.abc.camera.text.TextEditorActivity;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.lanlevel.cameraaccts.R;
import java.util.List;
import valrirel.MessageOverlay;
import valrirel.StickerEditLayout;

import app.ad.flow.nativead.AdLoader;
import app.camera.studio.cutout.ad.config.AdRemoteConfig;
import app.camera.studio.cutout.ad.reward.RewardAdPreloader;
import app.payment.config.RemoteConfig;
import app.ui.contract.IntentFactory;
import app.camera.studio.cutout.edit.menu.MenuController;
import app.cutout.menu.NavigationHistory;
import cutout.makehead.feed.MakeheadListFragment;
import app.camera.studio.cutout.edit.util.AppContext;
import app.camera.studio.cutout.edit.util.LayerItem;
import app.edit.layer.EditLayer;
import app.edit.layer.StickerItem;
import app.camera.order.ListenerRegistry;
import app.camera.studio.cutout.util.display.DensityUtils;
import app.ui.util.ToastUtils;
import app.ui.page.api.Page;
import app.ui.lifecycle.PageContract;
import app.text.studio.edit.util.model.TextData;

public class CutoutBackgroundPage extends AppConfig<IntentFactory> implements ListenerRegistry.Cleanable {

    public View anchorView;
    public TextView primaryLabel;
    public TextView secondaryLabel;
    public View overlayView;
    public BackgroundedEditText editText;
    public int pageState;
    public MessageOverlay messageOverlay;
    public FrameLayout container;
    public StickerEditLayout stickerEditView;
    public FrameLayout contentLayer;
    public String templateName = "TEMPLATE_CUT_Reward";
    public AdLoader adLoader;
    public IllegalStateFailure pendingState;
    public boolean isBusy = false;
    public int previewState;
    public NavigationHistory ref;
    public int mode = 1;
    public int baseTopMargin;
    public boolean editMode;
    public PageContract pageContract;
    public Activity activity;
    public MenuController menuController;
    public Sticker currentSticker;


    public void initFromLayer(EditLayer enableRewardedSequentialMode) {
        this.pageState = 0;
        // Both conditions are needed for pageState 4 and mode 7. Otherwise pageState is 0 and mode
        // keeps its earlier value.
        if ("1".equals(enableRewardedSequentialMode.kind)
                && RemoteConfig.isRewardEnabled()){
            this.pageState = 4;
            mode = 7;
        }
        currentLayer = enableRewardedSequentialMode;
    }

    public final void setEditing(boolean pointInPath) {
        // Repeating the current value is ignored, so the controls and edit mode are not toggled
        // again.
        if (this.editMode == pointInPath)
            return;
        this.editMode = pointInPath;
        if (pointInPath) {
            setControlsVisible(false);
            stickerEditView.setEditMode(2);
        } else {
            setControlsVisible(true);
            stickerEditView.setEditMode(0);
        }
    }



    public final void openTextEditor() {
        // At 15 or more stickers, the toast shows the limit and the editor is not opened.
        if (stickerHelper.getCount() >= 15) {
            String msg = String.format(activity.getResources()
                    .getString(R.string.a2g), Integer.valueOf(15));
            ToastUtils.showToast(activity, msg);
            return;
        }
        TextEditorActivity.Companion.start(activity, "cutout_edit_page", 1001, null);
    }

    public boolean hasLayers = false;

    public final void onTemplateEvent(AppContext event) {
        int code = event.code;
        if (code == 101 || code == 103) {
            if (!hasStickers()) {
                refreshState();
            }
        }
    }

    public final void updateLabels() {
        TextView textLabel = primaryLabel;
        if (textLabel.getVisibility() != View.VISIBLE) {
            textLabel = findAlternateLabel();
        }
        // If neither label is visible, the anchor is hidden and the layer check, icon and preview
        // handling are all skipped.
        if (textLabel.getVisibility() != View.VISIBLE) {
            anchorView.setVisibility(View.GONE);
            return;
        }
        this.hasLayers = filterTask(stickerEditView.getLayersList(),
                currentLayer.getContent(), ref.getState());
        if (this.hasLayers) {
            Drawable icon = rootView.getResources().getDrawable(R.drawable.am8);
            // The icon is sized to 18dp in pixels for the current screen density.
            int size = DensityUtils.dpToPx(rootView.getContext(), 18f);
            icon.setBounds(0, 0, size, size);
            textLabel.setCompoundDrawables(icon, null, null, null);
        } else {
            textLabel.setCompoundDrawables(null, null, null, null);
        }
        if (!hasLayers) {
            anchorView.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
        } else {
            switch (previewState) {
                case 0:
                    // The secondary label appears half a second later, posted through the sticker
                    // view.
                    stickerEditView.postDelayed(() -> showSecondaryLabel(secondaryLabel), 500L);
                    break;
                case 1:
                    overlayView.setVisibility(View.VISIBLE);
                    break;
                case 2: {
                    boolean isAlreadyVisible = anchorView.getVisibility() == View.VISIBLE;
                    // The reward ad is refreshed only when the anchor goes from hidden to visible.
                    // Repeated calls while it is shown do nothing more.
                    if (!isAlreadyVisible) {
                        anchorView.setVisibility(View.VISIBLE);
                        if (AdRemoteConfig.getSubtitle().showPayTemplate("PICKU2_CalriLiaTemplate_Reward_VC46")) {
                            RewardAdPreloader.refresh();
                        }
                    }
                }
                break;
            }
        }
    }

    public final void removeBackgroundLayer() {
        if (!hasStickers())
            return;
        // The mask and its bitmap are captured before removeLayers and the null mask wipe them.
        // The item is null when no page matches the mask.
        Layer backgroundMask = stickerEditView.getStickerView().getBackgroundLayerMask();
        final Page bgPage = stickerHelper.findPage(backgroundMask);
        final LayerItem backgroundItem = bgPage != null
                ? LayerItem.create(backgroundMask, bgPage.getBitmap())
                : null;
        ref.layerItem.layerItem = backgroundItem;
        // The event is built from ref while it still holds the removed background item.
        AppContext event = AppContext.of(ref);
        stickerEditView.removeLayers();
        stickerEditView.getStickerView().setBackgroundLayerMask(null);
        ref.of(event);
        currentLayer = new EditLayer();
        resetSelection();
        reportSimple("cutout_edit_function", "background", "selection", "delete");
        // The undo history is cleared after the removal, so earlier steps cannot be undone across
        // it.
        undoStack.reset();
        refreshState();
        if (makeheadFragment != null) {
            makeheadFragment.updateList(1);
        }
    }

    public final void resetState(boolean showPlaceholder) {
        if (this.pageContract != null) {
            // The contract is notified once and then dropped, so later resets skip this.
            this.pageContract.onViewInflated();
            this.pageContract = null;
        }
        setControlsVisible(true);
        // Only state 0 swaps back to the container. The content layer is emptied in every state.
        if (pageState == 0) {
            container.setVisibility(View.VISIBLE);
            contentLayer.setVisibility(View.GONE);
        }
        contentLayer.removeAllViews();
        resetSelection();
        clearLayerState();
        if (showPlaceholder)
            showPlaceholder();
    }

    public void clearCurrentSticker() {
        this.currentSticker = null;
    }

    public final void flushBackground() {
        // With nothing pending, isBusy is cleared at once. Otherwise it stays set until
        // applyBitmap has finished on the background thread.
        if (this.pendingState == null) {
            this.isBusy = false;
            return;
        }
        processBitmap(
                false,
                input -> Task.callInBackground(
                        () -> {
                            applyBitmap(input, false);
                            CutoutBackgroundPage.this.isBusy = false;
                            return null;
                        }),
                0);
    }


    public final void adjustLayout(float offset, int mode) {
        if (stickerEditView == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerEditView.getLayoutParams();
        int oldTopMargin = params.topMargin;
        // The cast applies before the division, so the fraction is dropped first. With
        // baseTopMargin 100 and offset 41.7, the top margin becomes 100 - 41/2 = 80.
        params.topMargin = baseTopMargin - (int) offset / 2;
        // The bottom margin grows by exactly what the top margin lost (20 in that example). The
        // view moves up without changing its height.
        params.bottomMargin += oldTopMargin - params.topMargin;
        stickerEditView.setLayoutParams(params);
        if (mode == 0) {
            stickerEditView.setIcons(true);
            setLayerIcons(true);
        } else {
            stickerEditView.setIcons(false);
            setLayerIcons(false);
        }
    }


    public final void releaseLoader() {
        if (this.adLoader != null) {
            this.adLoader.release(templateName);
            // Nulling the loader makes a second call do nothing.
            this.adLoader = null;
        }
    }

    public final void applyStickers(IllegalStateFailure p) {
        // A null list leaves every item untouched.
        List<StickerItem> items = p.items;
        if (items == null)
            return;
        for (StickerItem item : items) {
            if (item.info.kind == 3) {
                final TextData data = item.info.child;
                if (data != null) {
                    // the text is drawn by the edit text on the UI thread, which then hands back its layer
                    editText.post(() -> {
                        editText.setColor(data.getColor());
                        editText.setBackgroundVisible(data.isVisible());
                        editText.setText(data.getText());
                        // The second post reads the bitmap only after the text, colour and
                        // background have been applied. For text items, the bitmap may still be
                        // null when this method returns.
                        editText.post(() -> item.bitmap = editText.getLayerBitmap());
                    });
                    // give the posted work a moment before the next item
                    try {
                        // This blocks the calling thread, so the method is meant to run off the UI
                        // thread. On the UI thread, the sleep would only delay the posted work.
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            } else {
                if (item.bitmap == null) {
                    item.bitmap = Layer.load(item.source.bitmap());
                }
            }
        }
    }

}
