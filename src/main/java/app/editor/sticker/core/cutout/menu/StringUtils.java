/*
 * Applies a chosen filter in the sticker editor and records the step on an ActivityRef.
 * applyFilter() first asks hasChanged(), which uses isSameItem() to compare the new FilterItem
 * with the one already on the background or on the saved edge for the page; if they match, it only
 * releases the controller. Otherwise the page id picks the target: all layer groups, the
 * background, or a single layer. Each path through applyFilter ends by releasing the controller
 * and calling the optional finish listener, and init() must be called first.
 */
package app.editor.sticker.core.cutout.menu;

import app.drawing.layers.Layer;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.LayerGroup;
import app.edit.layer.FilterItem;
import app.cutout.feature.studio.sticker.menu.ActivityRef;
import app.cutout.feature.studio.sticker.snapshot.AppContext;
import app.ui.page.model.PageState;
import camera.focus.EdgeState;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView3;

public class StringUtils {
    public StickerLayerController throttle;
    public MessageOverlayView overlay;
    public StickerEditView3 stickerView;
    public PageState editRendererBean;
    public boolean filterSupported;

    /**
     * 初始化
     *
     * @param editRendererBean
     * @param stickerView
     */
    public void init(PageState editRendererBean, StickerEditView3 stickerView,
                     MessageOverlayView overlay, StickerLayerController throttle) {
        this.editRendererBean = editRendererBean;
        this.stickerView = stickerView;
        this.overlay = overlay;
        // Read once here; applyFilter checks this stored value to decide whether the background
        // filter is touched.
        this.filterSupported = stickerView.supportsFilter();
        this.throttle = throttle;
    }


    /**
     * 设置滤镜
     *
     * @param resultCode
     * @param parseObject
     * @param removeAllFilterEffect
     */
    public void applyFilter(ActivityRef activityRef, String resultCode, FilterItem parseObject, boolean removeAllFilterEffect, OnFinishListener onFinishListener) {

        // A null filter also counts as unchanged, so it stops here without pushing anything.
        if (!hasChanged(parseObject, editRendererBean)) {
            release();
            if (onFinishListener != null) onFinishListener.onFinish();
            return;
        }

        int mode;
        mode = editRendererBean.id;
        if (mode == 21100) {
            //添加全部效果
            if (filterSupported) stickerView.setBackgroundFilterData(parseObject);
            // Each LayerGroup and its base layer get separate copy() results; layers of other
            // types are left as they are.
            for (Layer sticker : stickerView.getLayersList()) {
                if (sticker instanceof LayerGroup) {
                    sticker.getEdgeState().filterItem = parseObject.copy();
                    final Layer child = ((LayerGroup) sticker).getBaseLayer();
                    if (child != null) child.getEdgeState().filterItem = parseObject.copy();
                }
            }

            activityRef.push(AppContext.forScene(activityRef, stickerView.getLayersList(), stickerView, resultCode, throttle.getPages()));
        } else if (mode == 21101) {
            // Without filter support, id 21101 changes nothing and pushes nothing.
            if (filterSupported) {
                stickerView.setBackgroundFilterData(parseObject);

                final EdgeState bitmapStickerBean = stickerView.getBackgroundTextElement(resultCode);
                // The background edge's changed flag takes the value of removeAllFilterEffect, so
                // false clears it.
                bitmapStickerBean.changed = removeAllFilterEffect;

                activityRef.push(AppContext.ofEdge(activityRef, bitmapStickerBean));
            }
        } else {
            //默认模式
            final Layer layer = throttle.findLayer(editRendererBean);
            if (layer != null) {
                final EdgeState state = layer.getEdgeState();
                // Unlike the 21100 branch, the layer takes the passed object itself rather than a
                // copy.
                state.filterItem = parseObject;

                activityRef.push(AppContext.forLayer(activityRef, layer, editRendererBean, 0));
            }
        }

        release();
        if (onFinishListener != null) onFinishListener.onFinish();
    }

    /**
     * 相同的滤镜
     *
     * @param filterItem
     * @param filterItem1
     * @return
     */
    public final boolean isSameItem(FilterItem filterItem, FilterItem filterItem1) {
        // Example: a first item of type 2 with value 1000 compared against null counts as the
        // same, so hasChanged reports no change.
        if (filterItem == null) return true;
        if (filterItem1 == null) {
            if (filterItem.type == 0) {
                return filterItem.value == 200070;
            } else {
                return filterItem.value == 1000;
            }
        }

        if (filterItem.type != filterItem1.type
                || filterItem.value != filterItem1.value) {
            return false;
        }

        // Type 0 items must also share an id; items of other types match on type and value alone.
        if (filterItem.type == 0) {
            return (filterItem.id == filterItem1.id);
        }

        return true;
    }

    public void refreshLayer(Layer layer) {
        if (layer != null && layer.getEdgeState().filterItem != null) {
            // Only a layer that carries a filter is made active.
            stickerView.setActiveLayer(layer);
        }
    }

    /**
     * 发生变化
     *
     * @param parseObject
     * @param back
     * @return
     */
    public boolean hasChanged(FilterItem parseObject, PageState back) {
        if (parseObject == null) {
            return false;
        }

        final int mode = back.id;
        // This local holds whether the two filters are the same, which is why the result is its
        // negation; ids with no comparison, or a layer or saved edge that cannot be found, leave
        // it false and so report a change.
        boolean changed = false;
        if (mode == 21100) {
            //新模式，进行加滤镜操作
            return true;
        } else if (mode == 21101) {
            // Example: a background filter of type 0, value 5 and id 7, compared with a new one
            // having the same three fields, gives true, so this method returns false.
            changed = isSameItem(parseObject, stickerView.getBackgroundLayerElement()
                    .filterItem);
        } else if (mode == 21102 || mode >= 21150) {
            Layer layer = throttle.findLayer(back);
            final EdgeState params = throttle.findEdge(layer);
            if (params != null && layer != null) {
                changed = isSameItem(parseObject, params.filterItem);
            }
        }
        return !changed;
    }

    public void release() {
        throttle.release();
    }

    /**
     * Called once at the end of applyFilter, on the unchanged path as well.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
