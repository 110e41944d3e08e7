package app.calrilia.template.editor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.lanlevel.cameraaccts.R;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.TitledPage;
import app.ui.util.ToastUtils;
import sdk.ui.template.reward.ad.EventTracker;
import app.studio.template.editor.page.common.CategoryCallback;
import app.studio.template.editor.layer.LayerInfo;
import app.studio.template.editor.history.common.EditOperation;
import app.studio.template.editor.history.common.ImageSnapshot;
import app.studio.template.editor.history.common.record.OperationRecord;
import app.camera.order.ListenerRegistry;
import app.ad.flow.nativead.AdLoader;
import app.ads.core.TextPair;
import app.model.parcel.StreamSpec;
import app.media.template.task.cache.template.SourceTracker;

public class CalriLiaTemplateFragment extends TitledPage<CategoryCallback> implements ListenerRegistry.Cleanable {
    public int defaultMargin;
    public StickerEditView forwardBitsO;
    public View contentView;
    public View resultPanel;
    public MessageOverlayView messageOverlay;

    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView rewardBadge;

    public ItemMenu itemMenu;

    public ValueAnimator animator;
    public ExecutorService executor;
    public ConstructorMarker marker;
    public ConstructorMarker.HomeKeyReceiver receiver;
    public AdLoader adLoader = null;
    public AdConfig2 pendingConfig;
    public int index;

    public final void showRewardAd() {
        messageOverlay.showMessage(R.string.a1d);
        // The loader is created once and then reused. Each call registers a fresh listener through
        // init.
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        adLoader.init(host.getContext(), new AdLoader.ListenerAdapter() {
            @Override
            public void onSuccess() {
                StickerHelper(CalriLiaTemplateFragment.this).onDone();
                access(CalriLiaTemplateFragment.this);
                notifyRewardComplete(CalriLiaTemplateFragment.this, true);
            }

            @Override
            public void onFail(EventTracker tracker) {
                StickerHelper(CalriLiaTemplateFragment.this).onDone();
                ToastUtils.show(((Activity) hostView(CalriLiaTemplateFragment.this).getContext()), R.string.ac5);
            }

            @Override
            public void onDone() {
                StickerHelper(CalriLiaTemplateFragment.this).onDone();
            }
        });
        adLoader.load("PICKU2_CalriLiaTemplate_Reward_VC46");
    }

    public void loadBitmap(Bitmap bitmap, StreamSpec FontLoader, boolean syncSingletonsWithCurrentTheme) {
        // Any pending config is removed from the editor and cleared before the new bitmap goes in.
        if (pendingConfig != null) {
            forwardBitsO.remove(pendingConfig);
            pendingConfig = null;
        }
        if (syncSingletonsWithCurrentTheme) {
            addBitmapLayer(bitmap, FontLoader);
        } else {
            // Unless a new layer is forced, the held group layer is reused: it gets the same mode
            // and type values as addBitmapLayer and its bitmap is swapped in place. A new layer is
            // added only when no group layer is held.
            Layer handingGroupLayer = forwardBitsO.getStickerLayout().getHandingGroupLayer();
            if (handingGroupLayer == null) {
                addBitmapLayer(bitmap, FontLoader);
            } else {
                handingGroupLayer.mode = 2;
                LayerInfo tracker = handingGroupLayer.getTracker();
                tracker.type = 3;
                tracker.source = FontLoader.getSource();
                handingGroupLayer.replaceBitmap(bitmap);
                forwardBitsO.showDirty();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's layout space, so the surrounding positions do
     * not shift.
     */
    public final void setPanelVisibility(boolean mainVisible, boolean progressVisible, boolean buttonsVisible) {
        if (mainVisible) {
            resultPanel.setVisibility(View.VISIBLE);
        } else {
            resultPanel.setVisibility(View.INVISIBLE);
        }

        if (buttonsVisible) {
            getSaveButton().setVisibility(View.VISIBLE);
            refreshButtons();
        } else {
            getSaveButton().setVisibility(View.INVISIBLE);
            // When the buttons are shown, the badge's visibility is left to refreshButtons.
            rewardBadge.setVisibility(View.INVISIBLE);
        }
        if (progressVisible) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateNavButtons() {
        if (presenter.getState().canGoPrev()) {
            prevButton.setEnabled(true);
            prevButton.setAlpha(1.0f);
        } else {
            prevButton.setEnabled(false);
            // Disabled navigation buttons are dimmed to 30% opacity.
            prevButton.setAlpha(0.3f);
        }

        if (presenter.getState().canGoNext()) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.3f);
        }

        refreshButtons();
    }

    /**
     * Animates the editor's bottom margin from one value to another over 200 ms, replacing the
     * stored animator on each call.
     */
    public final void animateMargin(int from, int to, LayerOperationListener callback) {
        animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) forwardBitsO.getLayoutParams();
            params.bottomMargin = (Integer) animation.getAnimatedValue();
            forwardBitsO.setLayoutParams(params);
            // Runs the callback only on the frame where the margin reaches the target, 50 ms later
            // through the view's message queue.
            if (to == params.bottomMargin) {
                forwardBitsO.postDelayed(callback::onDone, 50);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    public final void showPanel() {
        setPanelVisibility(true, true, true);
        updateNavButtons();
        PageContract activePage = itemMenu.getPageContract();
        itemMenu.attach(activePage);
        scrollTo(() -> {});
    }

    public interface LayerOperationListener {
        void onDone();
    }

    public final void releaseAll() {
        for (Map.Entry<String, TextPair> entry : pendingPairs.entrySet()) {
            TextPair value = entry.getValue();
            // Only unfinished pairs are released and cancelled with interruption. Finished ones
            // are left alone.
            if (value != null && !value.isDone()) {
                SourceTracker.release(value.getSource());
                value.cancel(true);
            }
        }
    }

    // Moves the editor's bottom margin to its target, animating only when it differs.
    public final void scrollTo(LayerOperationListener callback) {
        int bottomMargin = ((RelativeLayout.LayoutParams) forwardBitsO.getLayoutParams()).bottomMargin;
        int target;
        if (presenter.usesDefaultMargin()) {
            target = defaultMargin;
        } else {
            target = itemMenu.measureMargin(host);
        }
        // When the margin is already at the target, the callback runs at once without animating.
        if (target == bottomMargin) {
            callback.onDone();
        } else {
            animateMargin(bottomMargin, target, callback);
        }
    }

    public final void pushEditState() {
        // Layers are committed first so the captured layer info includes the latest edits.
        forwardBitsO.commitLayers();
        LayerInfo info = forwardBitsO.createLayerInfo("");
        info.enabled = layerSettings.enabled;
        EditOperation operation = EditOperation.create(presenter.getState(), info);
        presenter.getState().push(operation);
    }

    public final void addBitmapLayer(Bitmap bitmap, StreamSpec spec) {
        LayerInfo info = new LayerInfo();
        info.type = 3;
        info.source = spec.getSource();
        BaseLayer layer = new Layer(info, bitmap);
        layer.setMode(2);
        forwardBitsO.addLayer(layer);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public final void applyOperation(EditOperation operation, boolean undo) {
        if (operation == null) {
            return;
        }
        // Only operations of type 101 are applied. Any other type changes nothing, not even the
        // navigation buttons.
        if (operation.type == 101) {
            OperationRecord record = operation.record;
            ImageSnapshot snapshot;
            // Undo restores the snapshot taken before the operation, and redo restores the one
            // taken after it.
            if (undo) {
                snapshot = record.before;
            } else {
                snapshot = record.after;
            }
            Bitmap bitmap = snapshot.getBitmap();
            // With no bitmap the canvas and state stay as they were, but the navigation buttons
            // are still refreshed.
            if (bitmap != null) {
                forwardBitsO.setBitmap(bitmap);
                presenter.getState().state = snapshot;
                LayerInfo info = snapshot.layerInfo;
                // A snapshot without layer info turns the layer setting off.
                boolean enabled = info != null ? info.enabled : false;
                layerSettings.setEnabled(presenter.getState().state.layerInfo.key, enabled);
            }
            updateNavButtons();
        }
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            // Shutdown lets tasks that are already queued finish. Nulling the field stops any
            // later reuse.
            executor.shutdown();
            executor = null;
        }

        if (marker != null) {
            marker.unregister(host.getContext(), receiver);
            marker.close();
        }
        // The receiver is cleared even when no marker was set.
        receiver = null;

        ListenerRegistry.unregister(this);
    }
}
