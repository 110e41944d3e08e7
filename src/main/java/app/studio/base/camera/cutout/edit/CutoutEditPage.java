/*
 * Builds and edits the layers of a cutout sticker editor. applyBackground wraps a bitmap as a
 * layer, appends it to the sticker view and pushes an undo entry into the shared history. findPath
 * picks a path from layer data, and applyLayers copies background, mask and marker values onto the
 * view's background layer. onRewardGranted forwards a renderer state to applyReward, first
 * resetting the reward type when resetReward is set.
 */
package app.studio.base.camera.cutout.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import java.io.File;
import valrirel.StickerEditView3;
import valrirel.TitleBar3;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import app.model.parcel.StreamSpec;
import app.bitmap.util.BitmapUtils;
import app.payment.config.RemoteConfig;
import app.studio.base.camera.cutout.action.AppContext;
import app.ui.lifecycle.PageContract;
import app.cutout.dialog.CropArea;
import app.cutout.menu.NavigationHistory;
import camera.focus.EdgeState;
import app.camera.order.ImageSaver;
import app.camera.order.MediaFiles;
import app.studio.base.camera.order.Unform;
import app.ui.lifecycle.BasePage;

// reset, setCropArea, dismiss, saveBitmap and onTaskResult moved to app.studio.core.feature.cutout.edit.CutoutEditPage.
public class CutoutEditPage extends AppConfig<PageContract> implements Unform.Cleanable

{
    public CropArea cropArea;

    public StickerEditView3 stickerView;

    public NavigationHistory history;

    public FrameLayout container;

    public TitleBar3 titleBar;

    public int pageState = 1;

    /**
     * When true, onRewardGranted sets rewardType back to REWARD_NORMAL before calling applyReward,
     * so an earlier REWARD_BLEND is not reused.
     */
    public boolean resetReward = true;
    public Activity activity;

    public int statusCode;

    /**
     * The sticker is added to the view before the fragment is looked up, so a null fragment leaves
     * the sticker in place with no history entry and no finishTask call.
     */
    public final void applyBackground(Bitmap bitmap, StreamSpec sp) {
        EdgeState layerElement = new EdgeState();
        layerElement.type = 3;
        layerElement.source = sp.getSource();

        Sticker sticker = new Sticker(layerElement, bitmap);
        sticker.prepare();
        sticker.setZOrder(2);
        int layerId = StickerHelper.indexFor(3);

        stickerView.addStickerToEnd(sticker);
        BasePage fragment = StickerHelper.createFragment(sticker, layerId);
        if (fragment == null) {
            return;
        }

        // The entry uses the fragment's own layer id, not layerId, and is pushed before finishTask
        // runs.
        AppContext appState = AppContext.create(history, sticker, fragment.getLayerId(), 1);
        history.push(appState);
        finishTask();
    }

    public enum RewardType {
        REWARD_BLEND,
        REWARD_NORMAL,
    }

    public RewardType rewardType = RewardType.REWARD_NORMAL;


    /**
     * Returns null when the remote tip flag is off, data is null, or no item matches. Kind 1 uses
     * the single data entry; otherwise the first item whose filters.show is 1 wins, so shows of 0,
     * 1, 1 yield the second item's mask path.
     */
    public final String findPath(IllegalStateFailure data) {
        if (!RemoteConfig.isTipEnabled()) {
            return null;
        }

        if (data == null) {
            return null;
        }

        //单图层处理
        if (data.kind == 1) {
            return data.data.show();
        }

        if (data.items == null) {
            return null;
        }

        for (StickerItem asyncEffectItem : data.items) {
            if (asyncEffectItem.filters.show == 1) {
                return asyncEffectItem.mask.getPath();
            }
        }

        return null;
    }

    /**
     * 应用数据到视图中
     */
    public final void applyLayers(IllegalStateFailure data) {
        // Unlike findPath, this needs data and data.data to be non-null. Null fields keep the
        // layer's current values.
        boolean changed = false;
        EdgeState maskLayer = stickerView.getBackgroundLayerElement();
        if (data.data.background != null) {
            maskLayer.kind = data.data.background;
            changed = true;
        }

        if (data.data.adjustments != null) {
            //有蒙版则覆盖
            maskLayer.mask = data.data.adjustments;
            changed = true;
        }

        if (data.data.marker != null) {
            maskLayer.marker = data.data.marker;
            changed = true;
        }

        //至少有一种数据需要设置，才会去更新蒙版层
        if (changed) {
            stickerView.setBackgroundLayerElement(maskLayer);
        }
    }

    public final void onRewardGranted(EditRendererBean state) {
        if (resetReward) {
            rewardType = RewardType.REWARD_NORMAL;
        }

        // The second argument is always null here.
        applyReward(state, null);
    }


}
