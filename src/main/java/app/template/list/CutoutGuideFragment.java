package app.template.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.main.core.feature.ui.cutout.tip.AppContext;
import app.main.core.feature.data.photo.template.model.TemplateBean;
import app.resource.lock.db.ResourceLocks;
import app.base.core.AdConfig2;
import ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view.Callback2;
import app.ui.contract.PageView;
import app.display.hdr.device.ShareContext;
import ads.consent.bridge.ReportEventsKt;
import app.account.cancel.SwitchConfigKt;
import app.common.core.feature.util.AdConfig;

/**
 * 抠图引导页
 */
public class CutoutGuideFragment extends ClickThrottle {

    public TemplateBean template;

    public View saveView;

    public Callback2 listener;

    public View guideView;

    public View addPortraitView;

    public boolean savedClicked = true;

    // 是否已点击“添加照片”
    public boolean addPortraitClicked = false;

    public boolean emotion = false;

    public boolean guideShown = false;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.anr) {
            clearState();
            if (operation != null) {
                ((PageView) operation).onSave();
            }
        } else if (id == R.id.a6v) {
            if (operation != null) {
                addPortraitClicked = true;
                ((PageView) operation).onAddPortrait();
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
        if (templateSelectorView != null && AdConfig.isPremium()) {
            templateSelectorView.stopGuide();
        }
    }

    public final void showGuideIfReady() {
        // The guide is attempted only while guideView is visible and the current template fails
        // canShowGuide.
        if (!isAddPortraitAllowed() && guideView.getVisibility() == View.VISIBLE && !canShowGuide()) {
            if (contentView != null && !AdConfig.isPremium()) {
                AppContext.dismissGuide();
                // The flags are tried in order 1, 256, 4096, and only the first one set gets a
                // guide.
                if (AppContext.hasFlag(1)) {
                    // Posting defers the call until the view's queued work has run.
                    addPortraitView.post(() -> AppContext.showGuide(getContext(), addPortraitView, createAddPortraitListener(),
                            dirty(), 1,
                            ShareContext.getContext().getResources().getDimensionPixelSize(R.dimen.fk)));
                } else if (AppContext.hasFlag(256)) {
                    //模板选择
                    RecyclerView recyclerView = templateSelectorView.getGuideTargetView();
                    // With no templates loaded yet, no guide is shown now. Instead the refresh
                    // listener is handed to the selector so the guide can be re-tried later.
                    if (templateSelectorView.getDataCount() > 0)
                        AppContext.showGuide(getContext(), recyclerView, null, templateSelectorView.getCurrentTemplate() != null ? dirty() : null,
                                256, 0);
                    else {
                        templateSelectorView.post(() -> {
                            templateSelectorView.setCancelListener(dirty());
                        });
                    }
                } else if (AppContext.hasFlag(4096)) {
                    //发布模板
                    if (templateSelectorView.getCurrentTemplate() != null) {
                        // This is set before posting so that onBind and later refreshes above the
                        // threshold do not show the guide again.
                        this.guideShown = true;
                        saveView.post(() -> AppContext.showGuide(getContext(), saveView, createSaveListener(),
                                v -> AppContext.dismissGuide(), 4096,
                                ShareContext.getContext().getResources().getDimensionPixelSize(R.dimen.fk)));
                    }
                }
            }
        }
    }

    public final boolean canShowGuide() {
        // A template set through setTemplate takes precedence over the selector's current one.
        TemplateBean template = this.template == null ? templateSelectorView.getCurrentTemplate() : this.template;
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
            // Applies a value passed to setEmotion before the view existed.
            templateSelectorView.setEmotion(emotion);
        }
    }

    @Override
    public void refreshGuide() {
        if (savedClicked) {
            int flags = AppContext.getFlags();
            // 4369 = 1 | 16 | 256 | 4096
            if (flags == 4369) {
                savedClicked = false;
            } else if (!AppContext.isShowing()) {
                // At or above the threshold, a guide is shown only once per fragment (guideShown).
                // Below it, the guide is retried on every refresh.
                if (isAboveThreshold(flags) && !guideShown) {
                    showGuideIfReady();
                } else if (!isAboveThreshold(flags)) {
                    showGuideIfReady();
                }
            }
        }
    }

    /**
     * Created once and reused, so every guide shares one instance. After the view is released it
     * does nothing.
     */
    public Callback2 dirty() {
        if (listener == null)
            listener = aVoid -> {
                if (null != contentView) {
                    AppContext.dismissGuide();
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
        // This needs both a click in this fragment and bit 16. resetState clears both.
        return addPortraitClicked && AppContext.hasFlag(16);
    }

    @Override
    public void onBind(TemplateBean data) {
        super.onBind(data);
        if (!this.guideShown) {
            refreshGuide();
        }
    }

    public void setTemplate(TemplateBean bean) {
        this.template = bean;
    }

    public AdConfig2 createSaveListener() {
        return s -> {
            clearState();
            if (operation != null) {
                ((PageView) operation).onSave();
            }
            ReportEventsKt.reportBase("cutout_guide", null, null, "guide",
                    "cutout_cut_page", "save", null, null);
        };
    }

    @Override
    public void onStateChanged(int state) {
        // Changes before inflation are ignored. States other than 0 to 2 leave visibility
        // unchanged.
        if (guideView == null)
            return;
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
        AppContext.clearFlag(16);
    }

    public AdConfig2 createAddPortraitListener() {
        return c -> {
            if (operation != null) {
                addPortraitClicked = true;
                ((PageView) operation).onAddPortrait();
            }
            ReportEventsKt.reportBase("cutout_guide", null, null, "guide",
                    "cutout_cut_page", "add_portrait", null, null);
        };
    }

    public final boolean isAboveThreshold(int guideFlag) {
        // 1 << 8 | 1 is 257. A value of 256 alone is below it, while 257 (256 | 1) and 4096 are at
        // or above it.
        return guideFlag >= (1 << 8 | 1);
    }

    private Context getContext() {
        // Before inflation this falls back to the shared context.
        return contentView == null ? ShareContext.getContext() : contentView.getContext();
    }
}
