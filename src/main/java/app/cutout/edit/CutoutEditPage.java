/*
 * Runs a cutout editing page. It requests a reward ad and records how the request turns out. It
 * turns edit results, keyed by a type code, into a page step, a history entry and crop state
 * before applying them to the sticker view. It checks a sticker count limit before opening the
 * picker, picks a crop frame from an argument, the main cutout sticker or the background, and
 * reacts to config actions. The methods share mutable fields, mainly pageStep, cropReady,
 * lastState, pendingResult and busyFlag, so the order in which results arrive affects what later
 * calls see.
 */
package app.cutout.edit;

import android.app.Activity;
import android.text.TextUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import valrirel.CutoutEditActivity;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView3;
import valrirel.AnimatedHintView;

import com.lanlevel.cameraaccts.R;
import app.ui.util.ToastUtils;
import app.core.SessionState;
import app.cutout.menu.NavigationHistory;
import app.cutout.menu.LayerFilterUpdater;
import app.cutout.dialog.CropArea;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import ads.consent.bridge.EventTracker;
import app.camera.order.ListenerRegistry;
import app.ad.flow.nativead.AdLoader;
import app.ad.event.AdEventTracker;
import app.widget.edit.core.edit.GlobalRuleCreator;
import adsdk.core.AdError;

public class CutoutEditPage extends AppConfig<app.cutout.contract.AppConfig> implements ListenerRegistry.Cleanable {
    public Activity activity;
    public MessageOverlayView messageView;
    public app.cutout.menu.Callback menuCallback;
    public CropArea cropFrame;
    public CropArea cropArea;
    public StickerEditView3 stickerView;
    public int pageStep;
    public boolean autoSwitch = true;
    public AdLoader adLoader;
    public NavigationHistory history;
    public LayerFilterUpdater layerFilterUpdater;
    public boolean cropReady;
    public AnimatedHintView hintView;
    public boolean adRequested = false;
    public IllegalStateFailure pendingResult;
    public String templateName = "TEMPLATE_CUT_Reward";

    public void showHint() {
        hintView.show(hintText);
    }

    public int lastState = 0;

    /**
     * Marks an ad as requested and shows the waiting message. The single AdLoader is created
     * lazily and reused on later calls. The callback is handed to load before request is issued
     * with the "cutout_sub_page" placement and the current templateName.
     */
    public final void loadAd(final AdEventTracker.Page listener, final AdEventTracker.Page page) {
        adRequested = true;
        messageView.showMessage(R.string.a1d);

        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        adLoader.load(host.getContext(), new AdLoader.BasePage() {
            @Override
            public void onStart() {
                CutoutEditPage.setListener(CutoutEditPage.this, listener);
            }

            @Override
            public void onLoaded(AdError error) {
                CutoutEditPage.getPageView(CutoutEditPage.this).hide();
                CutoutEditPage.setBusy(CutoutEditPage.this, false);
                CutoutEditPage.setListener(CutoutEditPage.this, listener);
                ToastUtils.showToast((Activity) CutoutEditPage.getHostPage(CutoutEditPage.this).getContext(), R.string.ac5);
                // The tracking event, clearing the pending result and updating the UI all happen
                // only when both the ad id and the ad type are non-empty.
                if (!TextUtils.isEmpty(CutoutEditPage.getAdId(CutoutEditPage.this))
                        && !TextUtils.isEmpty(CutoutEditPage.getAdType(CutoutEditPage.this))) {
                    EventTracker.track("click_ad_pre", null, null, CutoutEditPage.getAdType(CutoutEditPage.this),
                            CutoutEditPage.getAdId(CutoutEditPage.this), null, "fail");
                    CutoutEditPage.clearPending(CutoutEditPage.this, null);
                    CutoutEditPage.updateUi(CutoutEditPage.this, null);
                }
            }


            @Override
            public void onFailed() {
                // Unlike onLoaded, this path does not reset the listener, show a toast or clear
                // the pending result. It only hides the view, clears busy and may record the
                // event.
                CutoutEditPage.getPageView(CutoutEditPage.this).hide();
                CutoutEditPage.setBusy(CutoutEditPage.this, false);
                if (!TextUtils.isEmpty(CutoutEditPage.getAdId(CutoutEditPage.this))
                        && !TextUtils.isEmpty(CutoutEditPage.getAdType(CutoutEditPage.this))) {
                    EventTracker.track("click_ad_pre", null, null, CutoutEditPage.getAdType(CutoutEditPage.this),
                            CutoutEditPage.getAdId(CutoutEditPage.this), null, "impresstion");
                }
            }
        });
        adLoader.request("cutout_sub_page", templateName);
    }

    public boolean keepState = false;

    /**
     * A null result ends here, and callback gets false if it is not null. Any non-null result
     * reaches the tail that sets the page and busy flag, whatever its type.
     */
    public void handleResult(final IllegalStateFailure result, final int type, final app.cutout.edit.CutoutEditPage.Callback callback) {

        boolean skipPage = false;
        if (result == null) {
            if (callback != null)
                callback.onResult(false);
            return;
        }
        // Type 2 sets up the step and the pending result, then falls into the shared 3/4 handling.
        // Any other type skips both and goes straight to the tail.
        switch (type) {
            case 2:
                autoSwitch = true;
                boolean need_show_ad = type == 2;
                if (need_show_ad) {
                    // With result.state 4 the step becomes 6, otherwise 3. An invalid session then
                    // overrides it to 7. In the shared part a lastState of 4 forces 6 again, so
                    // state 4 with an invalid session still ends at 6.
                    if (result.state == 4) {
                        pageStep = 6;
                    } else {
                        pageStep = 3;
                    }
                    resetSteps();
                } else {
                    pageStep = 0;
                }

                if (!SessionState.instance.isValid()) {
                    pageStep = 7;
                }
                pendingResult = result;
                // Only type 2 can set skipPage. For types 3, 4 and others it stays false, so
                // applyResult always runs for them.
                skipPage = checkLayers(result);
                // falls through to the handling shared with types 3 and 4
            case 3:
            case 4:
                cropReady = true;
                lastState = result.state;
                history.push(result.value);
                if (lastState == 4) {
                    pageStep = 6;
                }
                break;
            default:
                break;
        }

        if (result.value != null)
            setPage(result.value);
        // Set before applyResult and even when the page is skipped. Nothing in this method clears
        // it again.
        busyFlag.set(true);
        if (!skipPage) {
            // Passed as the immediate flag, and true only for type 3.
            boolean now = type == 3;
            List<LayerGroup> layers = stickerView.getCutoutLayerList();

            // The crop area is passed only when cropReady is true. The 2/3/4 path sets it; for
            // other types it keeps the value from earlier calls.
            if (applyResult(result, cropReady ? cropArea : null, (layers),
                    callback, now)) {
                pendingResult = result;
                // A non-zero state gives step 1, and state 0 gives step 0. pendingResult is stored
                // only when applyResult reports true.
                setStep(result.state != 0 ? 1 : 0);
            }
        }
    }

    /**
     * At 15 or more stickers the formatted limit message, filled with 15, is shown and no picker
     * opens. For example, a count of 14 passes and starts the picker with request code 1002.
     */
    public final void checkStickerLimit() {
        int count = StickerHelper.count();
        if (count >= 15) {
            String template = activity.getResources().getString(R.string.a2g);
            String message = String.format(template, new Object[]{15});
            ToastUtils.showMessage(activity, message);
            return;
        }
        CutoutEditActivity.startCutoutPicker(activity, 1002);
    }

    public void applyStickerRule(boolean flag, GlobalRuleCreator bean, int delay) {
        // Posting with a delay makes onSticker run later, after delay milliseconds, on the view's
        // message queue rather than inside this call.
        stickerView.postDelayed(() -> stickerView.getStickerLayout().onSticker(flag, bean), delay);
    }

    public final void resetLoading() {
        loadingIndicator.setLoading(false);
        // The message is shown only when the sticker view exists. The loading indicator is cleared
        // either way.
        if (stickerView != null) {
            ToastUtils.showMessage(activity, activity.getString(R.string.aii));
        }
    }

    public AtomicBoolean busyFlag = new AtomicBoolean(false);

    public interface Callback {
        void onResult(boolean success);
    }

    public void setKeepState(boolean keep) {
        keepState = keep;
    }

    public void handleResultNoCallback(IllegalStateFailure result, int type) {
        handleResult(result, type, null);
    }

    /**
     * An explicit needCut wins. Otherwise the main cutout sticker's edge area is used, and if
     * there is no sticker, the background area is used but only for type 1. If the sticker exists
     * but has no area, cropFrame keeps its old value.
     */
    public final void resolveCrop(int type, CropArea needCut) {
        if (needCut != null) {
            cropFrame = needCut;
        } else {
            LayerGroup stickerlayer = stickerView.getMainCutoutSticker();
            if (stickerlayer != null) {
                if (stickerlayer.getEdgeState().area != null) {
                    cropFrame = stickerlayer.getEdgeState().area;
                    if (!TextUtils.isEmpty(stickerlayer.getEdgeState().source)) {
                        // path is filled only when it is still null, while maskPath is always
                        // overwritten with the current source.
                        if (cropFrame.path == null) {
                            cropFrame.path = stickerlayer.getEdgeState().source;
                        }
                        cropFrame.maskPath = stickerlayer.getEdgeState().source;
                    } else {
                        // When the source is empty, refresh runs first and the source is read
                        // again after it.
                        stickerlayer.refresh();
                        if (cropFrame.path == null) {
                            cropFrame.path = stickerlayer.getEdgeState().source;
                        }
                        cropFrame.maskPath = stickerlayer.getEdgeState().source;
                    }
                }
            }else{
                if(type == 1){
                    cropFrame = stickerView.getBackgroundLayerElement().area;
                }
            }
        }
    }

    /**
     * Only action 1 is handled. If there is no active layer, nothing is updated or refreshed.
     */
    public final void onConfigChanged(app.cutout.model.AppConfig config) {
        int type = config.action.action;

        switch (type) {
            case 1:

                Layer layer = this.stickerView.getActiveLayer();
                if (layer != null) {
                    updateCrop(layer.getEdgeState().area, layer);
                    this.stickerView.getStickerView().refresh();
                }
                break;
        }
    }

}
