package app.crop.panel.frame.bitmap;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import valrirel.MessageOverlayView;
import valrirel.StickerEditView;

import org.greenrobot.eventbus.ThreadMode;

import app.model.parcel.StreamSpec;
import app.editor.panel.sticker.event.EditEvents;
import camera.focus.EdgeState;
import app.editor.panel.sticker.model.StickerModel;
import app.editor.panel.sticker.session.callback.EditorCallback;
import app.filter.category.callback.EditSessionCallback;
import app.filter.preview.params.StickerSelection;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.TitledPage;
import app.ui.page.api.Page;
import session.bus.panel.Subscribe;

public class AdCallback extends TitledPage<EditSessionCallback> implements EditEvents.Cleanable {
    public AdConfig2 adConfig;
    public ImageView forwardButton;
    public StickerEditView forwardBitsO;
    public Activity activity;
    public ValueAnimator animator;
    public int selectedIndex = 0;
    public MessageOverlayView messageOverlay;
    public ImageView undoButton;
    public ItemMenu itemMenu;
    public ConstructorMarker.HomeKeyReceiver dirty;
    public interface LayerOperationListener {
        void onLayerOperation();
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public int sceneIndex;

    public StickerModel currentModel = null;
    public View contentView;
    public ConstructorMarker marker;
    public ExecutorService executor;

    public ClickThrottle clickThrottle = new ClickThrottle();
    public boolean isLocked= false;

    public AdCallback(Activity activity, EditorCallback listener) {
        EditEvents.register(this);
        this.activity = activity;
        this.listener = listener;
        // Single thread, so submitted tasks run one at a time in order.
        executor = Executors.newSingleThreadExecutor();
        this.stickerSelection = new StickerSelection();
        marker = new ConstructorMarker();
    }

    /**
     * Returns false while the overlay is showing or after closing the menu's current page; true
     * only when neither applies.
     */
    @Override
    public boolean onBackPressed() {
        // 检查覆盖层是否显示
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            return false;
        }
        // 获取菜单当前的页面并关闭
        if (itemMenu != null) {
            PageContract contract = itemMenu.getContract();
            if (contract != null) {
                Page mainPage = (Page) contract.getPage();
                mainPage.close();
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvents.Event event) {
        // Only event code 6 is acted on; other codes are ignored.
        if (event.getCode() == 6){
            hideMenu();
            setMenuVisible(true);
        }
    }

    @Override
    public void onResume() {
        if (itemMenu != null) itemMenu.onResume();
        marker.setActive(true);
    }

    public void setResultBitmap(Bitmap bitmap, StreamSpec mask, boolean isRawFrame) {
        // A pending config is pushed to the view once, then cleared so later results don't reapply
        // it.
        if (adConfig != null){
            forwardBitsO.setConfig(adConfig);
            adConfig = null;
        }
        // Raw frames, or no handled layer, go through applyBitmap instead of editing a layer.
        if (isRawFrame) {
            applyBitmap(bitmap, mask);
        } else {
            Sticker sl = forwardBitsO.getStickerLayout().getHandingGroupLayer();
            if (sl == null) {
                applyBitmap(bitmap, mask);
                return;
            }
            // Only when a handled layer exists is it updated in place; mode, edge type and
            // strength are set before the bitmap so the refresh draws them together. Mask must be
            // non-null here.
            sl.mode = 2;
            EdgeState maskParams = sl.getEdgeState();
            maskParams.type = 3;
            maskParams.strength = mask.getValue();
            sl.setBitmap(bitmap);
            forwardBitsO.refresh();
        }
    }

    /**
     * Redo state drives forwardButton and undo state drives undoButton; disabled buttons are
     * dimmed to 0.3 alpha.
     */
    public final void updateButtons() {
        if (listener.getHistory().canRedo()) {
            forwardButton.setEnabled(true);
            forwardButton.setAlpha(1F);
        } else {
            forwardButton.setEnabled(false);
            forwardButton.setAlpha(0.3F);
        }

        if (listener.getHistory().canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1F);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3F);
        }
        refreshLayout();
    }

}
