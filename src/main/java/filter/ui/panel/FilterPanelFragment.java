/*
 * Runs a two-tab filter panel: the first tab shows a FilterPanelView of filters and the second a
 * CFilterListViewLayout list. onViewInflated finds the views, wires the seek bar to the
 * presenter's intensity calls, builds the tabs, registers the list callbacks, restores the
 * previous selection and then sets attached. Choices in either list go to the presenter, and each
 * list clears the other's selection so only one list keeps a selection. The attached flag is true
 * only from the end of onViewInflated until onDestroyView.
 */
package filter.ui.panel;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ui.widget.tab.TabBarLayout;

import com.lanlevel.cameraaccts.R;
import com.l.camera.lite.business.view.CFilterListViewLayout;

import java.util.ArrayList;

import valrirel.ExceptionLayout;
import valrirel.FilterPanelView;

import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.camera.editor.photo.model.EditRendererBean;
import app.camera.editor.photo.panel.presenter.IllegalStateFailure;
import app.camera.order.ScanThrottle;
import app.download.ids.task.DownloadTask;
import app.download.ids.callback.TaskInfo;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.editor.adjust.UnlockInfo;

public class FilterPanelFragment extends BasePage<IllegalStateFailure> implements View.OnClickListener {
    /**
     * Guards the onResult handlers. Because it is set only after setupListeners, any selection
     * callback fired during the restore step is not forwarded to the presenter.
     */
    public boolean attached;
    public TabBarLayout tabLayout;
    public TextView titleView;
    public FilterPanelView filterLayout;
    public CFilterListViewLayout cFilterList;
    public ExceptionLayout exceptionLayout;
    public View anchorView;
    public SeekBar seekBar;

    @Override
    public int getLayoutId() {
        return R.layout.a3k;
    }

    public FilterPanelFragment() {
        attached = false;
    }

    @Override
    public void onViewInflated() {
        // Both views are told apart by id in onClick: R.id.jf cancels and R.id.anq applies.
        View not_use = rootView.findViewById(R.id.jf);
        View fake_not_use = rootView.findViewById(R.id.anq);
        titleView = (TextView) rootView.findViewById(R.id.b1_);
        tabLayout = (TabBarLayout) rootView.findViewById(R.id.f0);
        filterLayout = (FilterPanelView) rootView.findViewById(R.id.qp);
        cFilterList = (CFilterListViewLayout) rootView.findViewById(R.id.hk);
        exceptionLayout = (ExceptionLayout) rootView.findViewById(R.id.ol);
        // Reload reruns setupListeners, which loads the filters again with exceptionLayout as the
        // empty view and registers every callback again.
        exceptionLayout.setReloadOnclickListener(() -> setupListeners());
        anchorView = rootView.findViewById(R.id.aoo);
        anchorView.setVisibility(View.GONE);
        filterLayout.setMode(FilterPanelView.EditMode.CUT_EDIT);
        seekBar = (SeekBar) rootView.findViewById(R.id.apz);
        // The starting value is set before the listener is attached, so the presenter is not told
        // about it.
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (presenter != null) {
                    presenter.onIntensityChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    presenter.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    presenter.onSeekEnd();
                }
            }
        });
        fake_not_use.setOnClickListener(this);
        not_use.setOnClickListener(this);
        // setupTabs runs first so that both tabs exist when the restore step in setupListeners
        // switches to the second one.
        setupTabs();
        setupListeners();
        if (presenter != null) {
            presenter.onShow();
        }
        attached = true;
    }

    /**
     * setupTabs reads pageState.titleRes for the first tab's label, so a state bound after
     * setupTabs changes only titleView and not the tab label.
     */
    public void bindPageState(PageState ps) {
        pageState = ps;
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.titleRes);
        }
    }

    public final void setupTabs() {
        titleView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        // Falls back to R.string.vb when no page state has been bound.
        int titleRes = pageState == null ? R.string.vb : pageState.titleRes;
        ArrayList<TaskInfo> tabs = new ArrayList<>();
        Resources resources = rootView.getContext().getResources();
        tabs.add(new DownloadTask(1, resources.getString(titleRes), 0, 0));
        tabs.add(new DownloadTask(2, resources.getString(R.string.e3), 0, 0));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // The listener gets the tab position: 0 is the filter panel and 1 is the list. Tab
                // 1 also hides exceptionLayout, and tab 0 does not show it again.
                switch (index) {
                    case 0:
                        filterLayout.setVisibility(View.VISIBLE);
                        filterLayout.refresh();
                        cFilterList.setVisibility(View.GONE);
                        break;
                    case 1:
                        filterLayout.setVisibility(View.GONE);
                        exceptionLayout.setVisibility(View.GONE);
                        cFilterList.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public final void setupListeners() {
        //set empty view
        filterLayout.loadFilters(exceptionLayout);
        // Read once at setup. With no presenter this is null, so the restore step only clears the
        // list selection.
        final EditRendererBean bean = presenter == null ? null : presenter.getEditBean();

        filterLayout.setFilterClickListener(new ResultCallback<Filter>() {
            @Override
            public void onProgress(int index) {
                if (presenter != null) presenter.onIntensityChanged(index);
            }

            @Override
            public void onResult(int index, Filter data) {
                // Compared by reference with the default filter. Choosing the default hides
                // anchorView, and any other filter shows it.
                if (data == FilterKind.DEFAULT.getValue()) {
                    anchorView.setVisibility(View.GONE);
                } else {
                    anchorView.setVisibility(View.VISIBLE);
                }
                if (presenter != null && attached) {
                    presenter.onFilterSelected(data);
                }
                // A pick in the filter panel drops the list's selection.
                cFilterList.resetSelection();
            }
        });

        filterLayout.setPayAdvanceClickListener((index, data) -> {
            if (presenter != null) {
                // The first argument marks the source: 0 with the filter's price here, 1 with the
                // item's type for the list.
                presenter.onPayAdvance(0, String.valueOf(data.price), this);
            }
        });

        cFilterList.setFilterClickListener(new ResultCallback<UnlockInfo>() {
            @Override
            public void onProgress(int index) {
                if (presenter != null) presenter.onIntensityChanged(index);
            }

            @Override
            public void onResult(int index, UnlockInfo data) {
                // An unlocked item keeps its selection and clears the panel's groups. If the item
                // is locked, there is no presenter, or the page is detached, the list selection is
                // dropped.
                boolean isSelected = presenter != null && attached && presenter.isUnlocked(data);
                if (isSelected) {
                    filterLayout.resetGroups();
                } else {
                    cFilterList.resetSelection();
                }
            }
        });

        cFilterList.setPayAdvanceClickListener((index, data) -> {
            if (presenter != null) {
                presenter.onPayAdvance(1, String.valueOf(data.type), this);
            }
        });

        //restore states
        if (bean != null) {
            // Mode 0 restores the panel. Any other mode restores the list and switches to the
            // second tab. Intensity is scaled by 100 and truncated, so 0.457 gives 45.
            if (bean.mode == 0) {
                cFilterList.resetSelection();
                filterLayout.setFilterSelected(bean.selectedFilter);
                filterLayout.setVisibility(View.VISIBLE);
                cFilterList.setVisibility(View.GONE);
                anchorView.setVisibility(View.VISIBLE);
                seekBar.setProgress((int) (bean.intensity * 100));
            } else {
                filterLayout.resetGroups();
                filterLayout.setVisibility(View.GONE);
                cFilterList.setVisibility(View.VISIBLE);
                cFilterList.setFilterSelected(bean.selectedFilter);
                tabLayout.setCurrentTab(1);
            }

        } else {
            cFilterList.resetSelection();
        }
    }

    public void onStop() {

    }

    /**
     * Removing the seek bar listener stops later progress changes from reaching the presenter.
     */
    public void onDestroyView() {
        this.attached = false;
        rootView = null;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        // When the throttle refuses, the click is dropped and no action runs.
        if (!ScanThrottle.allow()) {
            return;
        }
        switch (view.getId()) {
            // Apply calls the presenter first and then resets the UI. Cancel does the same reset
            // and then calls presenter.close.
            case R.id.anq://apply
                if (presenter != null) {
                    presenter.onApply();
                }
                filterLayout.close();
                cFilterList.resetSelection();
                anchorView.setVisibility(View.GONE);
                break;

            case R.id.jf://cancel
                filterLayout.close();
                cFilterList.resetSelection();
                anchorView.setVisibility(View.GONE);
                if (presenter != null) presenter.close();
                break;

            default:
                break;
        }
    }

    public int getPeekHeight(View contentView) {
        // Multiplying before dividing keeps integer precision, so a height of 999 gives 29970 /
        // 100 = 299.
        return contentView.getHeight() * 30 / 100;
    }

    /**
     * Does nothing if it is called before onViewInflated has found the list.
     */
    public void resetCFilterList() {
        if (cFilterList != null) {
            cFilterList.resetSelection();
        }
    }

    /**
     * Reloads the filters with the same empty view that setupListeners uses. It does nothing
     * before inflation.
     */
    public void resetFilterLayout() {
        if (filterLayout != null) {
            filterLayout.loadFilters(exceptionLayout);
        }
    }
}
