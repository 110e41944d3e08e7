/*
 * Records an undo entry when an edit page closes, and chooses by the page id what to snapshot: the
 * whole scene, the background, or one layer. For the background and layer cases it compares the
 * adjustments saved in the controller with the ones now on the view. It pushes a snapshot onto the
 * ActivityRef history only when they differ, and the return value reports whether anything was
 * recorded. apply hands the page to the view's applyEdit.
 */
package app.cutout.feature.studio.sticker.menu;

import java.util.Map;

import camera.focus.EdgeState;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.Layer;
import app.cutout.feature.studio.sticker.snapshot.AppContext;
import app.editor.adjust.ImageAdjustments;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import valrirel.StickerEditView3;

public class ActivityHolder {
    /**
     * For 21100 the caller's renderLayerChanged decides whether to push, and it is returned
     * unchanged. In the other two cases the argument is overwritten by the comparison result, so
     * the value the caller passed is ignored.
     */
    public boolean handle(ActivityRef ref, StickerEditView3 mStyleView, StickerLayerController throttle, PageState menu, String path, boolean isBgStickerScene, boolean renderLayerChanged) {
        Map<Layer, BasePage> pages = throttle.getPages();
        switch (menu.id) {
            case 21100: {
                //记录整个场景
                if (renderLayerChanged) {
                    ref.push(AppContext.forScene(ref, mStyleView.getLayersList(), mStyleView, path, pages));
                }
            }
            break;
            case 21101: {
                //背景调节有变化时记录新的背景
                EdgeState cur = throttle.getBackground();
                EdgeState now = mStyleView.getBackgroundLayerElement();
                ImageAdjustments old = null;
                boolean sameStyle;
                if (cur != null) {
                    old = cur.adjustments;
                }
                sameStyle = isSame(old, now == null ? null : now.adjustments);
                renderLayerChanged = !sameStyle;
                if (renderLayerChanged) {
                    // The pushed snapshot is built from getBackgroundTextElement(path), not from
                    // now. It is flagged selected only when the background sticker scene is
                    // active.
                    EdgeState back = mStyleView.getBackgroundTextElement(path);
                    back.selected = isBgStickerScene;
                    ref.push(AppContext.ofEdge(ref, back));
                }
            }
            break;
            default: {
                //图层调节有变化时记录该图层
                Layer layer = throttle.findLayer(menu);
                ImageAdjustments old = null;
                EdgeState now = null;
                boolean sameStyle;
                if (layer != null) {
                    // When layer is null, now stays null, and findEdge below is still called with
                    // that null.
                    now = layer.getEdgeState();
                }
                EdgeState edge = throttle.findEdge(layer);
                if (edge != null) {
                    old = edge.adjustments;
                }
                sameStyle = isSame(old, now == null ? null : now.adjustments);
                renderLayerChanged = !sameStyle;
                if (renderLayerChanged) {
                    ref.push(AppContext.forLayer(ref, layer, menu, 0));
                }
            }
            break;
        }
        return renderLayerChanged;
    }

    /**
     * null按默认调节参数比较
     */
    public final boolean isSame(ImageAdjustments before, ImageAdjustments after) {
        if (before == null) {
            before = new ImageAdjustments();
        }
        if (after == null) {
            after = new ImageAdjustments();
        }
        return before.equals(after);
    }

    public void apply(StickerEditView3 mStyleView, StickerLayerController throttle, PageState menu) {
        // The page is applied with the fixed value 1.
        mStyleView.applyEdit(throttle, menu, 1);
    }
}
