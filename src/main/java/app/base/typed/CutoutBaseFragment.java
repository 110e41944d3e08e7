/*
 * Gives cutout editing pages shared helpers: it maps layers to tag strings, checks whether the
 * current edit uses gated content, forwards analytics calls to ReportEventsKt, and saves a bitmap
 * before opening the share screen. Renderer beans stored by cacheRenderer in maskParamsMap are
 * looked up again by key in shouldShowInterstitial, so they must be cached before that check can
 * see them. isBlocked serves both the page's own renderer and each layer group's renderer.
 * Subclasses supply the sticker view and the watermark flag that startEdit reads.
 */
package app.base.typed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bramerel.edit.free.CameraApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import valrirel.ShareActivity;
import valrirel.StickerEditView3;

import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import ads.consent.bridge.ReportEventsKt;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.channel.AppInfo;
import app.filter.FilterCatalog;
import app.cartoon.filter.download.FilterKind;
import app.cartoon.filter.download.Filter;
import app.editor.adjust.UnlockInfo;
import app.edit.layer.EditLayer;
import app.edit.layer.EditRenderer;
import app.cutout.mask.bean.EditRendererBean;
import app.imaging.ImageSaver;
import app.resource.lock.db.ResourceLocks;
import app.display.hdr.device.DownloadStore;
import camera.focus.EdgeState;
import camera.focus.view.ViewTreeUtils;

public abstract class CutoutBaseFragment<T> extends BasePage<T> {

    public EditLayer editLayer = new EditLayer();

    /**
     * Keyed by bean id; caching a second bean with the same id replaces the first.
     */
    public Map<String, EditRendererBean> maskParamsMap = new HashMap<>();

    /**
     * A null layer yields null. A layer with no edge state, type 5 or an unlisted type keeps
     * "forground". For example, type 3 gives "text" and type 8 gives "watermark".
     */
    public String getLayerTag(Layer layer) {
        String tag = null;
        if (layer != null) {
            tag = "forground";
            EdgeState state = layer.getEdgeState();
            if (state != null) {
                switch (state.type) {
                    case 0:
                        tag = "sticker";
                        break;
                    case 2:
                        tag = "status";
                        break;
                    case 3:
                        tag = "text";
                        break;
                    case 5:
                        break;
                    case 8:
                        tag = "watermark";
                        break;
                }
            }
        }
        return tag;
    }

    public abstract StickerEditView3 getStickerEditView();

    public void reportEvent(String event, String msg, String cardType, String action) {
        ReportEventsKt.reportAction(event, msg, cardType, action, null);
    }

    public void cacheRenderer(EditRendererBean rendererBean) {
        // Beans with a null or empty id are dropped, so they can never be matched by key later.
        if (rendererBean != null && !TextUtils.isEmpty(rendererBean.getId())) {
            maskParamsMap.put(rendererBean.getId(), rendererBean);
        }
    }

    /**
     * Checks run in order and return at the first hit. VIP status or an enabled DownloadStore
     * returns false before any mask is read. Example: for a non-VIP user, an invalid bean cached
     * under key returns true without looking at layers.
     */
    public boolean shouldShowInterstitial(List<Layer> layers, String key, EditRendererBean rendererBean) {
        if (AppInfo.isVip()) {
            return false;
        }
        if (DownloadStore.INSTANCE.isEnabled()) {
            return false;
        }
        EditRendererBean mask = maskParamsMap.get(key);
        if (mask != null && !mask.isValid()) {
            return true;
        }

        // An invalid bean counts only when ResourceLocks does not report its id as locked.
        if (rendererBean != null && !rendererBean.isValid() && !ResourceLocks.isLocked(rendererBean.getId())) {
            return true;
        }

        if (editLayer.hasWatermark) {
            return true;
        }

        if (this.isBlocked(editLayer.editRenderer)) {
            return true;
        }

        // Only LayerGroup instances with a non-null edge state are examined, so an empty list, or
        // one with no groups, ends in false.
        for (Layer layer : layers) {
            if (layer instanceof LayerGroup) {
                EdgeState edgeState = layer.getEdgeState();
                if (edgeState == null) {
                    continue;
                }
                mask = maskParamsMap.get(edgeState.key);
                if (mask != null && !mask.isValid()) {
                    return true;
                }
                if (edgeState.renderer != null && isBlocked(edgeState.renderer)) {
                    return true;
                }
                // An enabled edge state returns true even when the group's mask and renderer both
                // passed.
                if (edgeState.enabled) {
                    return true;
                }
            }
        }

        return false;
    }

    public void reportWithExtras(String event, String msg, String cardType, String action, String extra0) {
        ReportEventsKt.reportAction(event, msg, cardType, action, extra0);
    }

    public void waitForLayout(View root, PageContract callback) {
        ViewTreeObserver observer = root.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that leave the root at zero width or height keep the listener
                // attached. The callback therefore runs once, on the first pass with real
                // dimensions.
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    ViewTreeUtils.removeGlobalLayoutListener(root, this);
                    callback.onViewInflated();
                }
            }
        });
    }

    /**
     * True only when a watermark layer exists and is hidden. With no watermark layer the result is
     * false.
     */
    public boolean dirty(StickerEditView3 view) {
        Layer layer = view.getStickerView().getWatermarkLayer();
        if (layer != null) {
            return !layer.isVisible();
        }
        return false;
    }

    public void reportFull(String event, String msg, String cardType, String action, String result, String errorCode, String errorMsg) {
        ReportEventsKt.reportCount(event, msg, cardType, action, null, null, result, errorCode, null, errorMsg);
    }

    public final boolean isBlocked(EditRenderer renderer) {
        if (renderer == null) {
            return false;
        }
        int type = renderer.type;
        // Kind 0 resolves the type through FilterKind and checks isPayed. Any other kind goes
        // through FilterCatalog and checks vipEnabled. A type that resolves to nothing yields
        // false.
        if (renderer.kind == 0) {
            Filter filter = FilterKind.INSTANCE.find(type);
            return filter != null && filter.isPayed;
        }
        UnlockInfo block = FilterCatalog.createItem(CameraApp.getGlobalContext(), type);
        return block != null && block.vipEnabled;
    }

    public void reportCutoutEdit() {
        String pageSource = parent == null ? null : parent.source;
        // A "gallery_page" source is reported as "cutout_cut_page"; with no parent
        // every page field is null.
        if ("gallery_page".equals(pageSource)) {
            pageSource = "cutout_cut_page";
        } else if (parent != null) {
            pageSource = parent.source;
        }
        String pageId = parent == null ? null : parent.pageId;
        String pageType = parent == null ? null : parent.type;
        String remaining = parent == null ? null : parent.remaining;

        ReportEventsKt.reportTimed("cutout_edit_page", pageSource, pageId, null, null, null, pageType, remaining,
                0L, 0L);
    }

    public abstract boolean hasWatermark();

    public void reportAll(String event, String msg, String cardType, String action, String result,
                             String errorCode, String errorMsg,
                             String saveType, String saveResult) {
        ReportEventsKt.reportCount(event, msg, cardType, action, saveType, null, result, errorCode, saveResult, errorMsg);
    }

    public void startEdit(Bitmap bitmap, Activity activity, int saveType, String result) {
        boolean wm = this.hasWatermark();
        // The watermark flag is passed inverted: the third argument is true only when hasWatermark
        // returns false.
        String imagePath = ImageSaver.saveAsFormat(activity, bitmap, !wm);
        ShareActivity.ShareBuilder builder = ShareActivity.ShareBuilder.create("cutout_edit_page");
        builder.setShareAppNum(1);
        builder.setSpanCount(3);
        builder.setAddWatermark(false);
        builder.setUiStyle(1);
        // With no parent, the log message is an empty string rather than null.
        builder.setLogMessage(parent == null ? "" : parent.remaining);
        // The parent is attached as the statistic only for saveType 6; every other save type
        // passes null.
        builder.setStatistic(saveType == 6 ? parent : null);
        builder.setImagePath(imagePath);
        builder.setShareId(result);
        builder.startActivity(activity);
    }
}
