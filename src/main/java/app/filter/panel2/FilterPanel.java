/*
 * Hosts a filter-picking page that wires a filter list, a strength slider, a title and description
 * mask and a hint view, then loads filters and reports onShow to the page's operation listener. A
 * pick goes through selectionCallback, which shows the filter's name on the mask, restores that
 * filter's saved strength into the slider and forwards onApply. Slider moves go through
 * progressListener, which forwards onProgress and stores the strength per filter id in
 * progressMap. The mask hides two seconds after each pick through a delayed message on the
 * main-thread hideHandler. The views are assigned in onViewInflated, so both paths assume it has
 * run.
 */
package app.filter.panel2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlevel.cameraaccts.R;

import java.util.HashMap;

import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.face.ui.callback.FaceListener;
import app.filter.base.ResultCallback;
import app.camera.common.module.camera.progress.StringDecoder;
import app.camera.core.common.util.DisplayUtils;
import app.ui.animation.AnimationHelper;
import app.base.editor.widget.model.edit.EditRendererBean;
import app.ui.lifecycle.BasePage;
import valrirel.ExceptionLayout;
import valrirel.FilterPanelView;
import valrirel.FilterProgressBar;

public class FilterPanel extends BasePage<FaceListener>

{


    public ExceptionLayout exceptionLayout;
    public FilterPanelView filterView;
    public TextView titleView, descView;
    public View maskView;
    public Filter selectedFilter;
    public View hintView;
    /**
     * Saved strength per filter id, as a 0 to 1 fraction, so that returning to a filter restores
     * its last slider value instead of its default percent.
     */
    public HashMap<Integer, Float> progressMap = new HashMap<>();
    public Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only the message code sent in onResult hides the mask, so other messages change
            // nothing.
            if (msg.what == 10010){
                maskView.setVisibility(View.GONE);
            }
        }
    };
    public FilterProgressBar progressBar;
    public EditRendererBean bean;
    /**
     * Passed to the filter list in onViewInflated, so a value set through the constructor only
     * takes effect if it is set before inflation.
     */
    public int filterType = 16;

    @Override
    public int getLayoutId() {
        return R.layout.a3d;
    }

    public FilterPanel() {
    }

    public FilterPanel( int type) {
        this.filterType = type;
    }

    public StringDecoder progressListener = new StringDecoder() {

        @Override
        public void onStartTrackingTouch() {
            if (operation != null) {
                operation.onStart();
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            if (operation != null) {
                operation.onProgress(selectedFilter, progress);
            }
            if (selectedFilter != null) {
                // The slider reports 0 to 100 and the map keeps fractions, so 45 is stored as
                // 0.45; no entry is written while no filter is selected.
                progressMap.put(selectedFilter.id, progress / 100.0F);
            }

        }

        @Override
        public void onStopTrackingTouch(int progress) {
            if (operation != null) {
                operation.onStop();
            }
        }
    };
    public ResultCallback selectionCallback = new ResultCallback<Filter>() {
        @Override
        public void onProgress(int percent) {
            if (operation != null) {
                operation.onProgress(selectedFilter, percent);
            }

        }


        @Override
        public void onResult(int companyId, Filter newSelected) {
            // Dropping any pending hide first restarts the two-second timer on each pick, so quick
            // repeated picks do not hide the mask early.
            hideHandler.removeMessages(10010);
            maskView.setVisibility(View.VISIBLE);
            titleView.setText(newSelected.name);
            descView.setText(newSelected.description);
            hideHandler.sendEmptyMessageDelayed(10010,2000);
            int progress;
            if (newSelected == FilterKind.NONE.getFilter()) { //如果选择的是无滤镜，进度条的进度默认为100
                hintView.setVisibility(View.GONE);
                progress = 100;
                selectedFilter = null;
            } else {
                // Picking the current filter again ends here, after the mask is refreshed but
                // without resetting the slider or calling onApply.
                if (selectedFilter != null && selectedFilter.type == newSelected.type && selectedFilter.id == newSelected.id) {
                    return;
                }
                selectedFilter = newSelected;
                hintView.setVisibility(View.VISIBLE);
                // With the slider listener removed, the setProgress below is not echoed back as a
                // user change into operation or progressMap.
                detachListeners();
                // A saved 0.45 becomes progress 45; with no saved entry the filter's own percent
                // is used.
                float savedProgress = progressMap.containsKey(newSelected.id) ? progressMap.get(newSelected.id) : newSelected.percent;
                progress = (int) (savedProgress * 100.0F);
                progressBar.setProgress(progress);
                attachListeners();
            }

            if (operation != null) {
                operation.onApply(newSelected, progress);
            }
        }
    };

    /**
     * Uses progressBar whenever filterView is set; both are assigned together in onViewInflated.
     */
    public void attachListeners() {
        if (filterView != null) {
            filterView.setFilterClickListener(selectionCallback);
            progressBar.setProgressListener(progressListener);
        }
    }

    public void clearFilter() {
        if (filterView != null) {
            filterView.close();
        }
    }

    public void detachListeners() {
        if (filterView != null) {
            filterView.setFilterClickListener(null);
            progressBar.setProgressListener(null);
        }
    }

    public void onEnter() {
        AnimationHelper.slideDownIn(contentView);
    }

    @Override
    public void onViewInflated() {
        filterView = (FilterPanelView) contentView.findViewById(R.id.qp);
        filterView.setFilterType(filterType);
        exceptionLayout = (ExceptionLayout) contentView.findViewById(R.id.ol);
        maskView = contentView.findViewById(R.id.a7o);
        titleView = (TextView) contentView.findViewById(R.id.b19);
        descView = (TextView) contentView.findViewById(R.id.b02);
        exceptionLayout.setReloadOnclickListener(this::onReload);
        hintView = contentView.findViewById(R.id.aoo);
        hintView.setVisibility(View.GONE);
        filterView.setMode(FilterPanelView.EditMode.EDIT);
        progressBar = (FilterProgressBar) contentView.findViewById(R.id.apz);
        progressBar.setProgressBarType(0);
        progressBar.setFilterBackground(R.color.hg);
        // The initial value of 70 is set with listeners off, so it is neither stored nor reported.
        detachListeners();
        progressBar.setProgress(70.0F);
        int screenHeight = DisplayUtils.getScreenSize(contentView.getContext()).y;
        // The mask's bottom margin is two fifths of the screen height, so a 2000-pixel screen
        // gives 800.
        setMargins(maskView, 0, 0, 0, screenHeight * 2 / 5);
        // Loads the filters and attaches both listeners; the same method also serves the error
        // layout's reload action.
        onReload();
        if (operation != null){
            operation.onShow();
        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public void bind(EditRendererBean input) {
        bean = input;
    }

    @Override
    public int computeDragHeight(View root) {
        // Drag height is 35 percent of the root, so a root 1000 pixels tall gives 350.
        return 35 * root.getHeight() / 100;
    }

    /**
     * Marks the selection and the hint view only; it calls neither onApply nor the slider, and
     * does nothing before inflation.
     */
    public void setFilter(Filter selectedFilter) {
        if (filterView == null)
            return;
        this.selectedFilter = selectedFilter;
        if (selectedFilter != null) {
            filterView.setFilterSelected(selectedFilter.id);
            if (selectedFilter != FilterKind.NONE.getFilter()) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        } else {
            hintView.setVisibility(View.GONE);
            // A null filter is shown as the no-filter entry.
            filterView.setFilterSelected(FilterKind.NONE.getFilter().id);
        }
    }

    public void setProgress(float v) {
        if (progressBar != null) {
            // Takes a 0 to 1 fraction, so 0.7 becomes 70, with the listener still attached.
            progressBar.setProgress((int) (v * 100.0F));
        }
    }

    /**
     * filterView must already be set, since it is used without a null check.
     */
    public final void onReload() {
        filterView.loadFilters(exceptionLayout);
        attachListeners();

    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onDestroy() {
        if (hideHandler != null) {
            // Clears the pending hide so the handler does not touch the mask after the page is
            // destroyed.
            hideHandler.removeCallbacksAndMessages(null);
        }
    }
}
