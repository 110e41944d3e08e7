package app.display.hdr.device.cutout.edit;

import android.view.View;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import app.cutout.dialog.CropArea;

/**
 * The cutout page's base: a page of the app's page stack that holds the cut step's state (the
 * areas cut so far, the shown ones, the busy and processing flags, the step's views and
 * controllers) and the accessors its cut callback reaches the page through.
 */
public abstract class BasePage<T> extends app.ui.lifecycle.BasePage<T> {

    /** What cuts the picked area; reset when a step ends. */
    public interface CutController {
        void reset();
    }

    /** A view of the page showing one of its sub-pages. */
    public interface StepHost {
        void setSubIndex(int index);
    }

    /** The loading state shown while a step works. */
    public interface StateView {
        void hide();
    }

    /** A running cut task. */
    public interface TaskController {
        void cancel();
    }

    public boolean processing;
    public boolean busy;
    /** The areas cut so far, the last on top, and the ones shown on the picture. */
    public final ArrayDeque<CropArea> areas = new ArrayDeque<>();
    public final Set<CropArea> shownAreas = new HashSet<>();
    /** The area the page edits now, and the last one applied with its step count. */
    public CropArea currentArea;
    public CropArea appliedArea;
    public int appliedSteps;
    public boolean appliedAsCopy;
    public CropArea pendingCut;
    public CutController cutController;
    public TaskController controller;
    public StateView stateView;
    public StepHost currentView;
    public StepHost hostView;
    public View busyView;
    public View cancelView;
    /** The step view shown over the page; null when none is. */
    public View stepView;
    public Runnable cancelListener;
    /** Where a finished area goes when the page was opened to hand one back. */
    public Consumer<CropArea> outputTarget;

    /** The page has no layout of its own: its steps are views shown over the editor. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /** Shows the last area cut again, as the step left it. */
    public void reload() {
        currentArea = areas.peek();
    }

    public void push(CropArea area) {
        areas.push(area);
    }

    public void setVisible(CropArea area, boolean visible) {
        if (visible) {
            shownAreas.add(area);
        } else {
            shownAreas.remove(area);
        }
    }

    public void updateArea(CropArea area) {
        currentArea = area;
    }

    /** Ends the step: its view goes. */
    public void finishStep() {
        showStep(this, null);
    }

    static void showStep(BasePage<?> page, View step) {
        if (page.stepView != null) {
            page.stepView.setVisibility(View.GONE);
        }
        page.stepView = step;
        if (step != null) {
            step.setVisibility(View.VISIBLE);
        }
    }

    static void apply(BasePage<?> page, int steps, CropArea area, boolean copy) {
        page.appliedArea = area;
        page.appliedSteps = steps;
        page.appliedAsCopy = copy;
    }

    static void applyOutput(BasePage<?> page, CropArea area) {
        page.outputTarget.accept(area);
    }

    static Consumer<CropArea> outputTarget(BasePage<?> page) {
        return page.outputTarget;
    }

    static void setProcessing(BasePage<?> page, boolean processing) {
        page.processing = processing;
    }

    static boolean isBusy(BasePage<?> page) {
        return page.busy;
    }

    static void setBusy(BasePage<?> page, boolean busy) {
        page.busy = busy;
    }

    static CutController cutController(BasePage<?> page) {
        return page.cutController;
    }

    static TaskController controller(BasePage<?> page) {
        return page.controller;
    }

    static StateView stateView(BasePage<?> page) {
        return page.stateView;
    }

    static StepHost currentView(BasePage<?> page) {
        return page.currentView;
    }

    static StepHost hostView(BasePage<?> page) {
        return page.hostView;
    }

    static View busyView(BasePage<?> page) {
        return page.busyView;
    }

    static View cancelView(BasePage<?> page) {
        return page.cancelView;
    }

    static CropArea pendingCut(BasePage<?> page) {
        return page.pendingCut;
    }

    static Runnable cancelListener(BasePage<?> page) {
        return page.cancelListener;
    }

    static void setStepChanged(CutoutEditPage page, boolean changed) {
        page.stepChanged = changed;
    }

    static void setLoading(CutoutEditPage page, boolean loading) {
        page.loading = loading;
    }

    static int getStepCount(CutoutEditPage page) {
        return page.stepCount;
    }

    static void setAreaPending(CutoutEditPage page, boolean pending) {
        page.hasPending = pending;
    }

    /** Closes the page's dialogs that are open. */
    static void dismissAll(CutoutEditPage page) {
        if (page.unlockDialog != null) {
            page.unlockDialog.dismissAllowingStateLoss();
        }
        if (page.errorDialog != null) {
            page.errorDialog.dismissAllowingStateLoss();
        }
    }

    /** The session the reports of a step's next and back name the page's origin from. */
    static CutoutSession nextSourceHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextSourceOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextEntranceHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextEntranceOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextTagHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextTagOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextNameHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession nextNameOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backSourceHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backSourceOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backEntranceHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backEntranceOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backTagHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backTagOwner(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backNameHolder(CutoutEditPage page) {
        return page.session;
    }

    static CutoutSession backNameOwner(CutoutEditPage page) {
        return page.session;
    }
}
