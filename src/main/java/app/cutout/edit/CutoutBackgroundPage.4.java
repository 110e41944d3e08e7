package app.cutout.edit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import valrirel.MessageOverlayView;
import valrirel.ProgressOverlay;
import valrirel.StickerEditView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.base.lang.util.function.Callbacks;
import app.media.core.render.engine.RenderEngine;
import app.studio.core.feature.analytics.EventTracker;
import ads.consent.bridge.ReportEvents;
import app.studio.core.feature.cutout.component.CutoutResult;
import app.studio.core.feature.cutout.component.EditPanel;
import app.studio.core.feature.cutout.component.LayerSnapshot;
import app.cutout.menu.NavigationHistory;
import app.studio.core.feature.cutout.component.ProgressTips;
import app.studio.core.feature.cutout.dialog.ClearCacheDialog;
import app.studio.core.feature.cutout.edit.preview.PreviewPlayer;
import app.studio.core.feature.cutout.edit.tool.InlineEditPage;
import app.studio.core.feature.cutout.host.CutoutHost;
import app.studio.core.feature.event.EditEvents;
import app.studio.core.feature.segment.job.task.SegmentTask;
import app.ui.PageHost;
import app.ui.page.api.Page;

/**
 * Back presses go through a fixed priority order, with dialog, ad overlay, progress, task, cache
 * and page checks, and the first check that applies ends the handling.
 */
public class CutoutBackgroundPage extends BaseEditPage<CutoutHost> implements EditEvents.Listener {
    public String adId;
    public MessageOverlayView messageOverlay;
    public String adRequestId;
    public ProgressOverlay progressOverlay;
    public StickerEditView stickerEditView;
    public Page currentPage;
    public ClearCacheDialog clearCacheDialog;
    public boolean useCachedResult = false;
    public boolean dirty = false;
    public boolean hasChanges = false;
    public boolean overlayActive = false;
    public boolean rewardBlendEnabled = true;
    public RewardMode rewardMode = RewardMode.REWARD_NORMAL;
    public boolean backPressed = false;
    public int pendingStep = 0;
    public boolean progressPending = false;
    public boolean applying = false;
    public Activity activity;
    public NavigationHistory navigationHistory;
    public LayerSnapshot layerSnapshot;
    public int selectedIndex;

    public enum RewardMode {
        REWARD_BLEND,
        REWARD_NORMAL
    }

    public static RenderEngine renderEngineOf(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static RenderEngine engineOf(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static RenderEngine getRenderEngine(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static int selectedIndexOf(CutoutBackgroundPage page) {
        return page.selectedIndex;
    }

    public static CutoutResult cutoutResultOf(CutoutBackgroundPage page) {
        return page.cutoutResult;
    }

    public static Activity activityOf(CutoutBackgroundPage page) {
        return page.activity;
    }

    public static RenderEngine getEngine(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static RenderEngine fetchRenderEngine(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    /**
     * Returns the value it stored, so a call can sit inside an expression.
     */
    public static boolean setApplying(CutoutBackgroundPage page, boolean value) {
        page.applying = value;
        return value;
    }

    public static EditPanel secondaryPanelOf(CutoutBackgroundPage page) {
        return page.secondaryPanel;
    }

    public static String itemLabelOf(CutoutBackgroundPage page, CutoutItem item) {
        return page.labelOf(item);
    }

    public static boolean setProgressPending(CutoutBackgroundPage page, boolean value) {
        page.progressPending = value;
        return value;
    }

    @Override
    public boolean onBackPressed() {
        // Set before any check, so every press is recorded, including one that a dialog or overlay
        // handles.
        backPressed = true;
        if (clearCacheDialog != null && clearCacheDialog.onBackPressed()) {
            return false;
        }
        // Any blend reward mode drops back to normal, and the cancel is reported only when both ad
        // ids are present. Clearing them means a second press cannot report again.
        if (overlayActive && messageOverlay != null) {
            if (rewardBlendEnabled && rewardMode == RewardMode.REWARD_BLEND) {
                rewardMode = RewardMode.REWARD_NORMAL;
            }
            if (!TextUtils.isEmpty(adRequestId) && !TextUtils.isEmpty(adId)) {
                EventTracker.reportSimple("click_ad_pre",
                        null, null, adId, adRequestId, null, "cancel");
                adId = null;
                adRequestId = null;
            }
            return false;
        }
        if (progressPending && progressOverlay != null && progressOverlay.getVisibility() == View.VISIBLE) {
            // Clearing the flag lets the next press move past this branch even if the overlay is
            // still shown.
            progressPending = false;
            progressOverlay.hideOverlay();
            ProgressTips.dismiss(null);
            return false;
        }
        // Only a task still running, neither DONE nor FAILED, is cancelled, and only while its
        // progress overlay is visible.
        if (segmentTask.getStatus() != SegmentTask.Status.DONE
            && segmentTask.getStatus() != SegmentTask.Status.FAILED) {
            if (progressOverlay.getVisibility() == View.VISIBLE) {
                progressOverlay.hideOverlay();
                segmentTask.cancel();
                return false;
            }
        }
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (useCachedResult) {
            Object host = callback;
            if (host != null) {
                ((CutoutHost) host).setResultCode(1);
                ReportEvents.reportWithSource("cutout_cancel", "cutout_edit_page", null);
                return false;
            }
        }
        if (dirty && clearCacheDialog != null) {
            // One press closes the tool panel and clears the flag, and the next press falls
            // through to the page checks.
            dirty = false;
            toolPanel.close();
            return false;
        }
        Page page = currentPage;
        if (page != null) {
            // Inline tool pages consume the back press themselves
            if (page instanceof InlineEditPage) {
                page.onBackPressed();
                return false;
            }
            // Only this path reports the back and returns true.
            if (page.onBackPressed()) {
                reportBack("back");
                return true;
            }
            // If the page does not handle the press, its hosting container is closed instead.
            PageHost.Container container = (PageHost.Container) currentPage.getActivity();
            if (container != null) {
                container.close();
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvents.Event event) {
        if (event.getType() == 6) {
            // Continue whatever step was waiting for this event
            int step = pendingStep;
            // A pendingStep other than 1, 2 or 3, including the default 0, leaves the event
            // unused.
            if (step == 1) {
                runWithCheck(this::proceedToNext);
            } else if (step == 2) {
                runWithCheck(pendingAction);
            } else if (step == 3) {
                EditFlow.instance.resume();
            }
        }
    }

    @Override
    public void onPause() {
        // An open page takes the pause in place of the preview player, so only one of them is
        // paused.
        Page page = currentPage;
        if (page != null) {
            page.onPause();
            return;
        }
        PreviewPlayer player = previewPlayer;
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        StickerEditView editView = stickerEditView;
        if (editView != null) {
            editView.refresh();
        }
        lifecycleTracker.setActive(true);
        // With a page open, unsaved changes are recomputed first and the page receives the resume,
        // so the player is not resumed.
        if (currentPage != null) {
            hasChanges = hasUnsavedChanges(stickerEditView.getLayersList(),
                    editConfig.getMode(), navigationHistory.getEntries());
            currentPage.onResume();
            return;
        }
        PreviewPlayer player = previewPlayer;
        if (player != null) {
            player.onResume();
        }
        if (stickerEditView != null) {
            // Restores the editor after 1000 ms unless a page has opened in the meantime.
            stickerEditView.postDelayed(() -> {
                if (currentPage != null) {
                    return;
                }
                restoreEditor();
            }, 1000L);
        }
    }

    public void onDialogResult(boolean confirmed) {
        if (confirmed) {
            if (clearCacheDialog != null) {
                clearCacheDialog.confirm();
            }
        } else {
            Callbacks.Action action = pendingAction;
            if (action != null) {
                // The pending action runs once and is then cleared. With no action pending, the
                // editor and toolbar are restored instead.
                action.invoke();
                pendingAction = null;
            } else {
                restoreEditor();
                showToolbar(true);
            }
        }
    }
}
