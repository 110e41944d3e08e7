package app.calrilia.template.editor.panel.sheet.filter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;
import com.l.camera.lite.business.view.FilterListViewLayout;

import valrirel.ExceptionLayout;

import app.ui.lifecycle.BasePage;
import app.calrilia.template.editor.presenter.filter.IllegalStateFailure;
import app.ui.animation.AnimationHelper;
import app.filter.base.view.list.listener.FilterListener;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.ui.page.model.PageState;

/**
 * Filter sheet page with a filter list, an intensity slider panel, and apply and close buttons
 * that report to the presenter.
 */
public class AppContext extends BasePage<IllegalStateFailure> implements View.OnClickListener {

    public FilterListViewLayout filterListView;
    public TextView titleView;
    public View panel;
    public ExceptionLayout exceptionLayout;
    public String categoryId;

    @Override
    public int getLayoutId() {
        return R.layout.a3k;
    }

    @Override
    public void bindView() {
        AnimationHelper.bind(rootView);
    }

    @Override
    public void onViewInflated() {
        View closeButton = rootView.findViewById(R.id.jf);
        View applyButton = rootView.findViewById(R.id.anq);
        titleView = (TextView) rootView.findViewById(R.id.b1_);
        filterListView = (FilterListViewLayout) rootView.findViewById(R.id.qp);
        exceptionLayout = (ExceptionLayout) rootView.findViewById(R.id.ol);
        exceptionLayout.setReloadOnclickListener(this::bindFilters);
        panel = rootView.findViewById(R.id.aoo);
        panel.setVisibility(View.GONE);
        filterListView.setMode(FilterListViewLayout.EditMode.EDIT);
        // Progress is set to 70 before the listener is attached, so the presenter is not told
        // about the starting value.
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.apz);
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(presenter != null){
                    presenter.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(presenter != null){
                    presenter.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(presenter != null){
                    presenter.onSeekStop();
                }
            }
        });
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Applies a state given before inflation, because setPageState skips the title while
        // titleView is null.
        if(pageState != null){
            titleView.setText(pageState.title);
        }
        bindFilters();
        if(presenter != null){
            presenter.onShow();
        }
    }

    @Override
    public int getPeekHeight(View parent) {
        // Integer math multiplies before dividing, so a 2000 px parent gives 700 px.
        return parent.getHeight() * 35 / 100;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf:
                filterListView.hide();
                panel.setVisibility(View.GONE);
                if(presenter != null){
                    presenter.close();
                }
                break;
            // Apply notifies the presenter before hiding, while close hides first.
            case R.id.anq:
                if(presenter != null){
                    presenter.apply();
                }
                filterListView.hide();
                panel.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * categoryId is used once and then cleared, so a later reload from the exception layout passes
     * null. Each call replaces the click listener.
     */
    public final void bindFilters(){
        filterListView.load(exceptionLayout, categoryId);
        categoryId = null;
        filterListView.setFilterClickListener(new FilterListener<Filter>() {
            @Override
            public void onPositionChanged(int position) {
                if(presenter != null)
                    presenter.setProgress(position);
            }

            @Override
            public void onFilterChanged(int index, Filter filter) {
                // the intensity panel is hidden while no filter is applied
                if (filter == FilterKind.NONE.getFilter()) {
                    panel.setVisibility(View.GONE);
                } else {
                    panel.setVisibility(View.VISIBLE);
                }
                if(presenter != null)
                    presenter.onFilterSelected(filter);
            }
        });
    }

    @Override
    public void onHide() {

    }

    @Override
    public void setPageState(PageState state) {
        pageState = state;
        if(state != null && titleView != null){
            titleView.setText(state.title);
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
