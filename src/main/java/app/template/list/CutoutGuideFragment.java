/*
 * Drives a stepwise guide overlay on a cutout page, with save and add-portrait buttons and a
 * template selector. Resume, bind and guide dismissal all call refreshGuide, which reads the saved
 * progress flags from CutoutGuide and, unless every step is recorded, calls showGuideIfReady. That
 * method shows the first pending step among 1, 256 and 4096, anchored to the add-portrait view,
 * the selector's list or the save view. The views it anchors to are looked up in onViewInflated.
 * The fields savedClicked, guideShown and addPortraitClicked decide whether refreshing may show a
 * guide again.
 */
package app.template.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import cutout.guide.CutoutGuide;
import app.common.base.module.material.model.template.entity.Template;
import app.resource.lock.db.ResourceLocks;
import app.listener.base.CancelListener;
import ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view.GuideDialogs;
import app.ui.contract.PageView;
import app.display.hdr.device.ShareContext;
import ads.consent.bridge.ReportEventsKt;
import app.account.cancel.SwitchConfigKt;
import app.common.core.feature.util.AdConfig;

/**
 * 抠图引导页
 */
public class CutoutGuideFragment extends ClickThrottle {

    public Template template;

    public View saveView;

    public CancelListener listener;

    public View guideView;

    public View addPortraitView;

    /**
     * While true, refreshGuide may show a guide; it turns false once the saved progress equals
     * 4369.
     */
    public boolean savedClicked = true;

    // 是否已点击“添加照片”
    public boolean addPortraitClicked = false;

    public boolean emotion = false;

    public boolean guideShown = false;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same path as the guide's save mask in createSaveListener, but this path reports no
        // event.
        if (id == R.id.anr) {
            clearState();
            if (operation != null) {
                operation.onSave();
            }
        } else if (id == R.id.a6v) {
            if (operation != null) {
                addPortraitClicked = true;
                operation.onAddPortrait();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the selector's guide only for premium users matches showGuideIfReady, which
        // shows nothing to them.
        if (templateSelectorView != null && AdConfig.isPremium()) {
            templateSelectorView.stopGuide();
        }
    }

    public final void showGuideIfReady() {
        // The guide is attempted only while guideView is visible and the current template passes
        // canShowGuide.
        if (!isAddPortraitAllowed() && guideView != null && guideView.getVisibility() == View.VISIBLE && canShowGuide()) {
            if (contentView != null && !AdConfig.isPremium()) {
                CutoutGuide.dismiss();
                // Steps are tried in the fixed order 1, 256, 4096, and only the first pending one
                // is shown per call.
                if (CutoutGuide.isStepPending(1)) {
                    // View.post queues the show on the anchor view's message queue, so it runs
                    // after the current pass.
                    addPortraitView.post(() -> CutoutGuide.show(getContext(), addPortraitView, createAddPortraitListener(),
                            dirty(), 1,
                            ShareContext.getContext().getResources().getDimensionPixelSize(R.dimen.fk)));
                } else if (CutoutGuide.isStepPending(256)) {
                    //模板选择
                    RecyclerView recyclerView = templateSelectorView.getGuideTargetView();
                    // With an empty selector no guide is shown; dirty() is handed to the selector
                    // instead, so it can call back once data exists.
                    if (templateSelectorView.getDataCount() > 0)
                        CutoutGuide.show(getContext(), recyclerView, null, templateSelectorView.getCurrentTemplate() != null ? dirty() : null,
                                256, 0);
                    else {
                        templateSelectorView.post(() -> {
                            templateSelectorView.setCancelListener(dirty());
                        });
                    }
                } else if (CutoutGuide.isStepPending(4096)) {
                    //发布模板
                    if (templateSelectorView.getCurrentTemplate() != null) {
                        // Set before posting, so refreshGuide no longer re-shows at progress 257
                        // or higher, and onBind stops refreshing.
                        this.guideShown = true;
                        saveView.post(() -> CutoutGuide.show(getContext(), saveView, createSaveListener(),
                                v -> CutoutGuide.dismiss(), 4096,
                                ShareContext.getContext().getResources().getDimensionPixelSize(R.dimen.fk)));
                    }
                }
            }
        }
    }

    public final boolean canShowGuide() {
        // An explicitly set template takes precedence; otherwise the selector's current one is
        // checked.
        Template template = this.template == null ? templateSelectorView.getCurrentTemplate() : this.template;
        return template != null && !template.isDisabled() && !SwitchConfigKt.isSwitchOn()
                && !ResourceLocks.isLocked(template.getResourceId());
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        guideView = contentView.findViewById(R.id.eu);
        guideView.setVisibility(View.VISIBLE);

        addPortraitView = contentView.findViewById(R.id.a6v);
        addPortraitView.setOnClickListener(this);
        saveView = contentView.findViewById(R.id.anr);
        saveView.setOnClickListener(this);

        if (templateSelectorView != null) {
            templateSelectorView.setEmotion(emotion);
        }
    }

    @Override
    public void refreshGuide() {
        if (savedClicked) {
            int flags = CutoutGuide.getSavedProgress();
            // 4369 = 1 | 16 | 256 | 4096
            if (flags == 4369) {
                savedClicked = false;
            } else if (!CutoutGuide.isShowing()) {
                // Both branches together show the guide unless the progress is at least 257 and a
                // save step was already shown; for example, flags 256 shows it, and flags 257 with
                // guideShown true does not.
                if (isAboveThreshold(flags) && !guideShown) {
                    showGuideIfReady();
                } else if (!isAboveThreshold(flags)) {
                    showGuideIfReady();
                }
            }
        }
    }

    public CancelListener dirty() {
        // Created lazily and cached, so every caller shares one listener instance. When it fires,
        // it closes the current guide and re-evaluates the next pending step.
        if (listener == null)
            listener = aVoid -> {
                if (null != contentView) {
                    CutoutGuide.dismiss();
                    refreshGuide();
                }
            };
        return listener;
    }

    public void setEmotion(boolean emotion) {
        this.emotion = emotion;
        if (templateSelectorView != null)
            templateSelectorView.setEmotion(emotion);
    }

    public boolean isAddPortraitAllowed() {
        // Once add-portrait was clicked while step 16 is still pending, showGuideIfReady shows
        // nothing.
        return addPortraitClicked && CutoutGuide.isStepPending(16);
    }

    @Override
    public void onBind(Template data) {
        super.onBind(data);
        // After the save step has been shown, binding new data no longer re-triggers the guide.
        if (!this.guideShown) {
            refreshGuide();
        }
    }

    public void setTemplate(Template bean) {
        this.template = bean;
    }

    public GuideDialogs.MaskClickListener createSaveListener() {
        return s -> {
            clearState();
            if (operation != null) {
                operation.onSave();
            }
            ReportEventsKt.reportBase("cutout_guide", null, null, "guide",
                    "cutout_cut_page", "save", null, null);
        };
    }

    @Override
    public void onStateChanged(int state) {
        if (guideView == null)
            return;
        // States 0 and 1 show the guide view and state 2 hides it; any other value leaves it
        // unchanged.
        switch (state) {
            case 0: {
                guideView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                guideView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                guideView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }


    public void clearState() {
    }

    public void resetState() {
        addPortraitClicked = false;
        // Sets the stored progress to exactly 16, replacing any other recorded bits, and clears
        // the add-portrait flag.
        CutoutGuide.setSavedProgress(16);
    }

    public GuideDialogs.MaskClickListener createAddPortraitListener() {
        return c -> {
            if (operation != null) {
                addPortraitClicked = true;
                operation.onAddPortrait();
            }
            ReportEventsKt.reportBase("cutout_guide", null, null, "guide",
                    "cutout_cut_page", "add_portrait", null, null);
        };
    }

    public final boolean isAboveThreshold(int guideFlag) {
        // The threshold is 257, so 256 alone is below it and 257 or 4369 is above.
        return guideFlag >= (1 << 8 | 1);
    }

    private Context getContext() {
        // Falls back to the shared application context before the content view exists.
        return contentView == null ? ShareContext.getContext() : contentView.getContext();
    }
}
