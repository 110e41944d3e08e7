package app.crop.panel.frame.bitmap;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.lanlevel.cameraaccts.R;
import java.util.concurrent.ExecutorService;

import valrirel.MessageOverlayView;
import valrirel.StickerEditView;

import adsdk.ui.core.api.loader.AdError;
import app.common.core.feature.StringDecoder;
import app.ad.flow.nativead.AdLoader;
import app.common.core.feature.mask.MaskParams;
import app.common.core.feature.page.PageRegistry;
import app.common.core.feature.report.EventReporter;
import app.common.core.feature.report.EventTracker;
import app.ads.core.TextPair;
import app.ui.util.ToastUtils;
import app.crop.panel.frame.filter.core.FilterItem;
import app.sizing.DetailRecord;
import app.crop.panel.frame.usage.UsageRecorder;
import app.dialog.base.common.core.prompt.ActionDialog;
import app.editor.dialog.DialogFactory;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.TitledPage;

public class AdCallback extends TitledPage<TextPair> implements PageRegistry.Releasable {

    public StickerEditView stickerView;
    public ValueAnimator animator;
    public MessageOverlayView messageOverlay;
    public View adapterView;
    public ImageOperator.Callback callback;
    public ImageView skinCursor;
    public ItemMenu menu;
    public ImageView previewImage;
    public boolean visibleNow = false;
    public AdLoader loader = null;
    public ExecutorService modelExecutor;
    public ImageOperator imageOperator;

    public final void reloadState() {
        updateControls(true, true, true);
        refresh();
        // Re-applies the presenter the menu currently holds
        PageContract presenter = menu.getPresenter();
        menu.setPresenter(presenter);
        runAfterLoad(() -> {});
    }

    public void showError(String message) {
        EventReporter.track(StringDecoder.decode(""), reportTag, null, message, StringDecoder.decode(""), null, null, null, null, null);
    }

    public final void openLoader() {
        messageOverlay.showMessage(R.string.a1d);
        if (loader == null) {
            loader = new AdLoader();
        }
        loader.load(contentView.getContext(), new AdLoader.Listener() {
            @Override
            public void onLoaded() {
                getOverlay(AdCallback.this).hide();
                hideLoading(AdCallback.this);
                setBusy(AdCallback.this, true);
            }

            @Override
            public void onFailed(AdError error) {
                getOverlay(AdCallback.this).hide();
                ToastUtils.show((Activity) getView(AdCallback.this).getContext(), R.string.ac5);
            }

            @Override
            public void onClosed() {
                getOverlay(AdCallback.this).hide();
            }
        });
        loader.setVisible(StringDecoder.decode(""));
    }

    public final void setupActions() {
        ActionDialog editRenderer = DialogFactory.create();
        editRenderer.onPrimary(view -> {
            String adStyle = StringDecoder.decode("");
            String adValue = faceFusionResultLive != null ? faceFusionResultLive.mask : null;
            EventTracker.track(adStyle, adValue, "", StringDecoder.decode(""));
            if (contentView != null && contentView.getContext() != null) {
                UsageRecorder.record(contentView.getContext(), StringDecoder.decode(""));
            }
            String track = StringDecoder.decode("");
            String resultTab = StringDecoder.decode("");
            String resultPage = StringDecoder.decode("");
            String eventType = StringDecoder.decode("");
            DetailRecord model = faceFusionResultLive;
            EventReporter.reportEvent(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        editRenderer.onSecondary(view -> {
            openLoader();
            String track = StringDecoder.decode("");
            String resultTab = StringDecoder.decode("");
            String resultPage = StringDecoder.decode("");
            String eventType = StringDecoder.decode("");
            DetailRecord model = faceFusionResultLive;
            EventReporter.reportEvent(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        editRenderer.onTertiary(view -> {
            String track = StringDecoder.decode("");
            String resultTab = StringDecoder.decode("");
            String resultPage = StringDecoder.decode("");
            String eventType = StringDecoder.decode("");
            DetailRecord model = faceFusionResultLive;
            EventReporter.reportEvent(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        editRenderer.onDismiss(() -> {
            String track = StringDecoder.decode("");
            String resultTab = StringDecoder.decode("");
            String resultPage = StringDecoder.decode("");
            String eventType = StringDecoder.decode("");
            DetailRecord model = faceFusionResultLive;
            EventReporter.reportEvent(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        editRenderer.enableCloseOnAction();
        editRenderer.setClosable(false);
        Activity activity = (Activity) contentView.getContext();
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        editRenderer.show(fragmentManager, StringDecoder.decode(""));
        EventTracker.trackShow(StringDecoder.decode(""), StringDecoder.decode(""), "");
        String track = StringDecoder.decode("");
        String resultTab = StringDecoder.decode("");
        String resultPage = StringDecoder.decode("");
        String remaining = faceFusionResultLive != null ? faceFusionResultLive.remaining : null;
        EventReporter.reportAll(track, resultTab, resultPage, null, null, null, null, remaining, 0L, 0L);
    }

    // The badge is shown only while adapterView is visible and isReady() holds
    public final void resetActionBar() {
        if (adapterView.getVisibility() != 0) {
            skinCursor.setVisibility(8);
            return;
        }
        boolean flag = isReady();
        visibleNow = flag;
        if (flag) {
            skinCursor.setVisibility(0);
        } else {
            skinCursor.setVisibility(8);
        }
        if (visibleNow) {
            stickerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollBadge(adapterView);
                }
            }, 500L);
        }
    }

    public final void applyMask(Bitmap target, FilterItem type) {
        MaskParams maskParams = new MaskParams();
        maskParams.mode = 3;
        maskParams.value = type.getValue();
        Sticker frame = new MaskSticker(maskParams, target);
        frame.setLevel(2);
        stickerView.addLayer(frame);
    }

    @Override
    public void onDestroy() {
        if (modelExecutor != null) {
            modelExecutor.shutdown();
            modelExecutor = null;
        }
        if (imageOperator != null) {
            imageOperator.release(contentView.getContext(), callback);
            imageOperator.releaseAll();
        }
        callback = null;
        PageRegistry.unregister(this);
    }
}
