/*
 * Shows a filter-choice sheet whose events go to the operation, with every call guarded so the
 * sheet runs with no operation attached. On inflation it wires the close and apply buttons and a
 * slider that starts at 70. It then loads the filter list and calls onShow. Picking a filter shows
 * or hides the intensity panel and passes the filter on. Slider drags report intensity changes,
 * seek start and commit. The title comes from pageState, either on inflation or through setState
 * once titleView exists.
 */
package app.calrilia.template.editor.panel.sheet.filter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;
import valrirel.ExceptionLayout;
import valrirel.FilterPanelView;

import app.ui.lifecycle.BasePage;
import app.editor.panel.edit.view.tool.FilterPanelListener;
import app.ui.animation.AnimationHelper;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.ui.page.model.PageState;

/**
 * Filter sheet page with a filter list, an intensity slider panel, and apply and close buttons
 * that report to the operation.
 */
public class AppContext extends BasePage<FilterPanelListener> implements View.OnClickListener {

    public FilterPanelView filterListView;
    public TextView titleView;
    public View panel;
    public ExceptionLayout exceptionLayout;
    /**
     * One-shot target group: bindFilters scrolls the list to it on the next load, then clears it.
     */
    public String categoryId;

    @Override
    public int getLayoutId() {
        return R.layout.a3k;
    }

    public void bindView() {
        // Plays the entry animation on the root content view.
        AnimationHelper.slideDownIn(contentView);
    }

    @Override
    public void onViewInflated() {
        View closeButton = contentView.findViewById(R.id.jf);
        View applyButton = contentView.findViewById(R.id.anq);
        titleView = (TextView) contentView.findViewById(R.id.b1_);
        filterListView = (FilterPanelView) contentView.findViewById(R.id.qp);
        exceptionLayout = (ExceptionLayout) contentView.findViewById(R.id.ol);
        // The reload action on the error layout reruns bindFilters, which reloads the list and
        // installs a fresh click listener.
        exceptionLayout.setReloadOnclickListener(this::bindFilters);
        panel = contentView.findViewById(R.id.aoo);
        // Starts hidden; it only appears after a filter other than NONE is picked.
        panel.setVisibility(View.GONE);
        filterListView.setMode(FilterPanelView.EditMode.EDIT);
        // Progress is set to 70 before the listener is attached, so the operation is not told
        // about the starting value.
        SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.apz);
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(operation != null){
                    operation.onIntensityChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(operation != null){
                    operation.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(operation != null){
                    operation.onIntensityCommitted();
                }
            }
        });
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Applies a state given before inflation, because setState skips the title while
        // titleView is null.
        if(pageState != null){
            titleView.setText(pageState.titleRes);
        }
        bindFilters();
        if(operation != null){
            operation.onShow();
        }
    }

    @Override
    public int computeDragHeight(View parent) {
        // Integer math multiplies before dividing: a 1000 px parent gives 350, and a 999 px parent
        // gives 34965 / 100 = 349.
        return parent.getHeight() * 35 / 100;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf:
                // Closes the list and hides the intensity panel, so the next opening starts with
                // the panel hidden.
                filterListView.close();
                panel.setVisibility(View.GONE);
                if(operation != null){
                    operation.close();
                }
                break;
            // Apply notifies the operation before hiding, while close hides first.
            case R.id.anq:
                if(operation != null){
                    operation.onStart();
                }
                filterListView.close();
                panel.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Loads filters into the list, with exceptionLayout showing load problems, and applies any
     * pending category scroll. Called at inflation and from the reload action.
     */
    public final void bindFilters(){
        filterListView.loadFilters(exceptionLayout);
        if (categoryId != null) {
            filterListView.scrollToGroup(categoryId);
        }
        // Cleared so that later reloads do not jump back to the same group.
        categoryId = null;
        filterListView.setFilterClickListener(new ResultCallback<Filter>() {
            @Override
            public void onProgress(int position) {
                // Values reported by the list go to the same intensity callback the slider uses.
                if(operation != null)
                    operation.onIntensityChanged(position);
            }

            @Override
            public void onResult(int index, Filter filter) {
                // the intensity panel is hidden while no filter is applied
                if (filter == FilterKind.NONE.getFilter()) {
                    panel.setVisibility(View.GONE);
                } else {
                    panel.setVisibility(View.VISIBLE);
                }
                if(operation != null)
                    operation.onFilterSelected(filter);
            }
        });
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setState(PageState state) {
        // Stored even before inflation so onViewInflated can apply the title later.
        pageState = state;
        if(state != null && titleView != null){
            titleView.setText(state.titleRes);
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
