/*
 * Holds the state of a cutout-cropping page and routes the outcome of each crop step through an
 * embedded listener. The listener records the step number via setStep and the chosen area via
 * onArea, then onNext or close acts on both. onNext clears the page's progress flags, applies the
 * area in a way chosen by the step, and reports a "next" event. close drops the area, reports
 * "back", and either moves a view to sub-index 1 or tears down dialogs and shows no step. Page
 * flags are read and written through static accessors that take the page instance.
 */
package app.display.hdr.device.cutout.edit;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;

import java.io.File;
import valrirel.BlurMaskView;
import app.display.hdr.device.cutout.base.CutoutView;
import app.cutout.dialog.CropArea;
import app.display.hdr.device.cutout.widget.ActivityRef;
import app.ui.dialog.BaseDialogFragment;
import app.camera.order.ScanThrottle;
import app.display.hdr.device.cutout.widget.ToolPanel;
import app.ui.dialog.UnlockDialog;
import app.display.hdr.device.module.listener.media.MediaListener;
import app.display.hdr.device.report.EventReporter;
import app.camera.order.ListenerRegistry;
import app.ui.lifecycle.PageContract;

public class CutoutEditPage extends BasePage<CutoutView> implements ListenerRegistry.Listener2 {

    /**
     * Static, so one value is shared by every instance of the page; it starts true.
     */
    public static boolean ready = true;

    public BlurMaskView.OnMoveListener moveListener;

    public int pendingIndex;

    public String sourceTag;

    public Matrix matrix;

    public boolean loading;

    public boolean hasPending;

    public File outputFile;

    public PageContract pageContract;

    public boolean cutApplied = false;
    /**
     * Starts at 1 and is read through getStepCount when steps 6, 9 and 11 apply the selected area.
     */
    public int stepCount = 1;
    public boolean stepShown = false;
    public boolean stepChanged = false;
    public boolean areaSelected = false;
    public Handler handler;
    /**
     * Callback state lives in this anonymous listener: stepResult comes from setStep and
     * selectedArea from onArea, and both onNext and close branch on stepResult.
     */
    public CutPageListener callback = new CutPageListener() {
        public int stepResult;
        public CropArea selectedArea;

        @Override
        public void setStep(int i) {
            // Storing a new step also clears the page's step-changed flag.
            this.stepResult = i;
            CutoutEditPage.setStepChanged(CutoutEditPage.this, false);
        }

        @Override
        public void onNext() {
            // Processing is cleared first, and loading is cleared after the busy check whether or
            // not a reload ran.
            CutoutEditPage.setProcessing(CutoutEditPage.this, false);
            // The reset is skipped when no cut controller exists.
            if (CutoutEditPage.cutController(CutoutEditPage.this) != null) {
                CutoutEditPage.cutController(CutoutEditPage.this).reset();
            }
            // A busy page is reloaded; otherwise the busy flag is written false again, which
            // leaves it unchanged.
            if (CutoutEditPage.isBusy(CutoutEditPage.this)) {
                CutoutEditPage.this.reload();
            } else {
                CutoutEditPage.setBusy(CutoutEditPage.this, false);
            }
            CutoutEditPage.setLoading(CutoutEditPage.this, false);
            String action = null;
            CropArea cropArea = this.selectedArea;
            // With no selected area nothing is applied, but the event below is still reported,
            // with action null.
            if (cropArea != null) {
                // Each handled step pushes the area first. Steps 0 and 1 hide or show it, 3 and 12
                // send it to output, and 6 and 9 apply it with stepCount and false. Step 10
                // updates it and swaps the busy view in for the cancel view, and 11 applies it
                // with true; 6, 9 and 11 then reload. Any other step value, such as 2, does
                // nothing here.
                switch (this.stepResult) {
                    case 0:
                        CutoutEditPage.this.push(cropArea);
                        CutoutEditPage.this.setVisible(this.selectedArea, false);
                        break;
                    case 1:
                        CutoutEditPage.this.push(cropArea);
                        CutoutEditPage.this.setVisible(this.selectedArea, true);
                        break;
                    case 3:
                    case 12:
                        CutoutEditPage.this.push(this.selectedArea);
                        // The area goes through applyOutput only when an output target is set;
                        // otherwise it is just hidden. Steps 3 and 12 finish the step either way.
                        if (CutoutEditPage.outputTarget(CutoutEditPage.this) != null) {
                            CutoutEditPage.applyOutput(CutoutEditPage.this, this.selectedArea);
                        } else {
                            CutoutEditPage.this.setVisible(this.selectedArea, false);
                        }
                        CutoutEditPage.this.finishStep();
                        break;
                    case 6: {
                        CutoutEditPage.this.push(cropArea);
                        CutoutEditPage page1 = CutoutEditPage.this;
                        CutoutEditPage.apply(page1, CutoutEditPage.getStepCount(page1), this.selectedArea, false);
                        CutoutEditPage.this.reload();
                        break;
                    }
                    case 9: {
                        CutoutEditPage.this.push(cropArea);
                        CutoutEditPage page1 = CutoutEditPage.this;
                        CutoutEditPage.apply(page1, CutoutEditPage.getStepCount(page1), this.selectedArea, false);
                        CutoutEditPage.this.reload();
                        break;
                    }
                    case 10:
                        CutoutEditPage.this.push(cropArea);
                        CutoutEditPage.this.updateArea(this.selectedArea);
                        CutoutEditPage.busyView(CutoutEditPage.this).setVisibility(View.VISIBLE);
                        CutoutEditPage.cancelView(CutoutEditPage.this).setVisibility(View.GONE);
                        break;
                    case 11: {
                        CutoutEditPage.this.push(cropArea);
                        CutoutEditPage page1 = CutoutEditPage.this;
                        CutoutEditPage.apply(page1, CutoutEditPage.getStepCount(page1), this.selectedArea, true);
                        CutoutEditPage.this.reload();
                        break;
                    }
                }
            }
            // An area without a cut result is reported as "no_cut"
            if (this.selectedArea != null) {
                if (this.selectedArea.cutResult == null) {
                    action = "no_cut";
                }
            }
            CutoutEditPage.stateView(CutoutEditPage.this).hide();
            // Source, entrance, tag and name are each sent as null when their holder is null, so
            // an owner is read only when its holder exists. The step goes as a string, so step 9
            // becomes "9".
            EventReporter.reportActionResult("cutout_cut_page", CutoutEditPage.nextSourceHolder(CutoutEditPage.this) != null ? CutoutEditPage.nextSourceOwner(CutoutEditPage.this).source : null, CutoutEditPage.nextEntranceHolder(CutoutEditPage.this) != null ? CutoutEditPage.nextEntranceOwner(CutoutEditPage.this).entrance : null, "next", null, null, CutoutEditPage.nextTagHolder(CutoutEditPage.this) != null ? CutoutEditPage.nextTagOwner(CutoutEditPage.this).tag : null, CutoutEditPage.nextNameHolder(CutoutEditPage.this) != null ? CutoutEditPage.nextNameOwner(CutoutEditPage.this).name : null, String.valueOf(this.stepResult), action);
        }

        @Override
        public void close() {
            // Clearing the area first means a later onNext applies nothing until onArea delivers a
            // new index-0 area.
            this.selectedArea = null;
            CutoutEditPage.setProcessing(CutoutEditPage.this, false);
            EventReporter.reportAction("cutout_cut_page", CutoutEditPage.backSourceHolder(CutoutEditPage.this) != null ? CutoutEditPage.backSourceOwner(CutoutEditPage.this).source : null, CutoutEditPage.backEntranceHolder(CutoutEditPage.this) != null ? CutoutEditPage.backEntranceOwner(CutoutEditPage.this).entrance : null, "back", null, null, CutoutEditPage.backTagHolder(CutoutEditPage.this) != null ? CutoutEditPage.backTagOwner(CutoutEditPage.this).tag : null, CutoutEditPage.backNameHolder(CutoutEditPage.this) != null ? CutoutEditPage.backNameOwner(CutoutEditPage.this).name : null, String.valueOf(this.stepResult));
            // Step 0 with a pending cut only moves the current view to sub-index 1, leaving the
            // controller, dialogs and step display as they are.
            if (this.stepResult == 0 && CutoutEditPage.pendingCut(CutoutEditPage.this) != null) {
                CutoutEditPage.currentView(CutoutEditPage.this).setSubIndex(1);
            } else {
                if (CutoutEditPage.cutController(CutoutEditPage.this) != null) {
                    CutoutEditPage.cutController(CutoutEditPage.this).reset();
                }
                CutoutEditPage.dismissAll(CutoutEditPage.this);
                switch (this.stepResult) {
                    case 3:
                        // When a cancel listener exists, step 3 moves the host view to sub-index 1
                        // and returns early, skipping showStep. Without one, it falls through to
                        // showStep(null) like the other steps.
                        if (CutoutEditPage.cancelListener(CutoutEditPage.this) != null) {
                            CutoutEditPage.hostView(CutoutEditPage.this).setSubIndex(1);
                            return;
                        }
                        break;
                    case 9:
                    case 11:
                        CutoutEditPage.this.reload();
                        break;
                    case 10:
                        CutoutEditPage.controller(CutoutEditPage.this).cancel();
                        break;
                }
                // Reached by every step except the two early exits above.
                CutoutEditPage.showStep(CutoutEditPage.this, null);
            }
        }

        @Override
        public void onArea(int i, CropArea area, int i2) {
            // The pending flag clears on every call, but only index 0 replaces the selected area;
            // other indexes and the third argument leave it untouched.
            CutoutEditPage.setAreaPending(CutoutEditPage.this, false);
            if (i == 0) {
                this.selectedArea = area;
            }
        }
    };
    public boolean saving = false;
    public boolean cancelled = false;
    /**
     * Each page instance starts with its own new session.
     */
    public CutoutSession session = new CutoutSession();
    public boolean editing = false;
    public boolean firstShow = true;

    public MediaListener mediaListener;

    public Activity activityRef;

    public ScanThrottle throttle;

    public ToolPanel toolPanel;

    public ActivityRef activity;

    public UnlockDialog unlockDialog;

    public BaseDialogFragment errorDialog;

}
