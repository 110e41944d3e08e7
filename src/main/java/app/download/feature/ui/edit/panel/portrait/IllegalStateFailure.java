/*
 * Runs a portrait-editing page that holds two panels, a portrait edit view and a blur panel, and
 * switches between them with a tab bar built from the page state's child pages. Inflation wires
 * the cancel and apply buttons, builds the tabs, gives the portrait view the menu manager and the
 * sub menu of the child with id 10210, and hides and resets the blur panel. Listener callbacks
 * from both views are passed on to the operation callback whenever it is non-null. Cancel resets
 * the portrait view and then closes the page, while apply reports and calls onApply; each button
 * first tracks an analytics event.
 */
package app.download.feature.ui.edit.panel.portrait;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ui.widget.tab.TabBarLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import valrirel.BlurPanelView;
import valrirel.PortraitEditView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.download.ids.callback.TaskInfo;
import app.download.ids.task.DownloadTask;
import app.display.hdr.device.analytics.EventTracker;
import app.filter.category.callback.EditCallback;
import app.filter.preview.OptionsMenu;
import app.filter.preview.params.AdjustmentValues;
import app.camera.core.common.util.DisplayUtils;
import app.ui.base.DimenUtils;

public final class IllegalStateFailure extends BasePage<EditCallback> implements PortraitEditView.PortraitListener, BlurPanelView.BlurListener {
    /**
     * Required by the constructor and handed to the portrait view during inflation.
     */
    public final OptionsMenu mEditMenuManager;
    /**
     * These three view fields stay null until onViewInflated assigns them, so every use of them is
     * null-checked.
     */
    public PortraitEditView portraitView;
    public BlurPanelView blurView;
    public TabBarLayout tabBar;


    public IllegalStateFailure(OptionsMenu mEditMenuManager) {
        Intrinsics.checkNotNull(mEditMenuManager, "mEditMenuManager");
        this.mEditMenuManager = mEditMenuManager;
    }

    /**
     * Static accessors that the anonymous tab listener in initTabs uses to read the page's current
     * state and views.
     */
    public static final PageState getPageState(IllegalStateFailure page) {
        return page.pageState;
    }

    public static final PortraitEditView getPortraitView(IllegalStateFailure page) {
        return page.portraitView;
    }

    public static final BlurPanelView getBlurView(IllegalStateFailure page) {
        return page.blurView;
    }

    @Override
    public void onSizeChanged(int height) {
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onSizeChanged(height);
        }

    }

    @Override
    public void onViewInflated() {
        View cancelButton = contentView.findViewById(R.id.jf);
        cancelButton.setOnClickListener((v) -> {
            Intrinsics.checkNotNull(this, "this$0");
            this.onCancelClick();
        });
        View applyButton = contentView.findViewById(R.id.anq);
        applyButton.setOnClickListener((v) -> {
            Intrinsics.checkNotNull(this, "this$0");
            this.onApplyClick();
        });
        // tabBar must be assigned before initTabs runs, because initTabs reads the field and does
        // nothing while it is null.
        tabBar = (TabBarLayout) contentView.findViewById(R.id.f0);
        // portraitView and blurView are still null at this point, so any tab-selection callback
        // that fires inside initTabs skips its visibility changes through the null checks.
        this.initTabs();
        PortraitEditView editView = (PortraitEditView) contentView.findViewById(R.id.af5);
        // The portrait panel starts visible, matching the portrait tab that initTabs selects by
        // default.
        editView.setVisibility(View.VISIBLE);
        editView.setEditMenuManager(mEditMenuManager);
        editView.setPortraitListener(this);
        PageState state = pageState;
        List<PageState> children;
        if (state == null) {
            children = null;
        } else {
            children = state.pages;
        }

        // the portrait tab's own entries form the sub menu
        PageState portraitTab = null;
        if (children != null) {
            Iterator<PageState> iterator = children.iterator();

            while (iterator.hasNext()) {
                PageState child = iterator.next();
                if (child.id == 10210) {
                    portraitTab = child;
                    break;
                }
            }
        }

        // When no child has that id, the portrait view is given a null sub menu.
        if (portraitTab == null) {
            children = null;
        } else {
            children = portraitTab.pages;
        }

        editView.setSubMenu(children);
        Unit result = Unit.INSTANCE;
        // The field is set only after the view is configured, so other methods never see a
        // half-initialised portrait view.
        portraitView = editView;
        BlurPanelView panelView = (BlurPanelView) contentView.findViewById(R.id.en);
        // The blur panel starts hidden and is reset, so it only appears once the blur tab is
        // chosen.
        panelView.setVisibility(View.GONE);
        panelView.setBlurListener(this);
        panelView.reset();
        Unit blurResult = Unit.INSTANCE;
        blurView = panelView;
        // The callback learns the panel exists only after both views are set up and stored.
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onPanelCreated();
        }

    }

    @Override
    public void onBlurTypeSelected(int index) {
        // Clears the portrait view's selection before forwarding the chosen blur type index to the
        // callback.
        PortraitEditView editView = portraitView;
        if (editView != null) {
            editView.clearSelection();
        }

        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onBlurTypeSelected(index);
        }

    }

    @Override
    public void onReset() {
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onReset();
        }

    }

    @Override
    public void onSeekStart() {
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onSeekStart();
        }

    }

    @Override
    public void onSeekStop() {
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onSeekStop();
        }

    }

    public void clearSelection() {
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.clearSelection();
        }

    }

    public final void onCancelClick() {
        // Tracks the cancel event before any state changes.
        EventTracker.trackEvent$default("edit_portrait_function", null, null, null, null, null, null, null, null, "cancel", null, null, null, null, null, null, null, 130558, null);
        PortraitEditView editView = portraitView;
        // The portrait view is reset before close is requested, so its edits are dropped even if
        // no callback is attached.
        if (editView != null) {
            editView.reset();
        }

        EditCallback panelCallback = operation;
        if (panelCallback != null) {
            panelCallback.close();
        }

    }

    @Override
    public AdjustmentValues getAdjustmentValues() {
        EditCallback editCallback = operation;
        // Returns null when no callback is attached.
        return editCallback == null ? null : editCallback.getAdjustmentValues();
    }

    /**
     * Clears the portrait selection and then notifies the callback, in that order, like
     * onBlurTypeSelected.
     */
    public void onPortraitShown() {
        PortraitEditView editView = portraitView;
        if (editView != null) {
            editView.clearSelection();
        }

        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onPortraitShown();
        }

    }

    @Override
    public void onResume() {
        // On every resume the callback is told the page is shown, and then the blur panel is
        // reset.
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onPageShown();
        }

        BlurPanelView panelView = blurView;
        if (panelView != null) {
            panelView.reset();
        }

    }

    public final void onApplyClick() {
        // Unlike cancel, apply does not reset the portrait view; it only tracks the event and
        // forwards onApply.
        EventTracker.trackEvent$default("edit_portrait_function", null, null, null, null, null, null, null, null, "apply", null, null, null, null, null, null, null, 130558, null);
        EditCallback panelCallback = operation;
        if (panelCallback != null) {
            panelCallback.onApply();
        }

    }

    public int getTabWidth(View view) {
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getContext();
        }

        // Returns 0 when the view or its context is null.
        if (context == null) {
            return 0;
        } else {
            // Width is one quarter of the screen width minus 52dp, plus 132dp, and the whole sum
            // is cast to int. For example, with a screen width of 1080 and dpToPx giving 156 and
            // 396, the result is (1080 - 156) / 4 + 396 = 231 + 396 = 627.
            return (int) ((DisplayUtils.getScreenWidth(context) - DimenUtils.dpToPx(context, 52.0F)) / 4 + DimenUtils.dpToPx(context, 132.0F));
        }
    }

    @Override
    public void onAdjustmentChanged(AdjustmentValues adjustBean) {
        // The adjustment bean must be non-null before it is forwarded.
        Intrinsics.checkNotNull(adjustBean, "adjustBean");
        EditCallback editCallback = operation;
        if (editCallback != null) {
            editCallback.onAdjustmentChanged(adjustBean);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.a3x;
    }

    @Override
    public void onDetach() {
    }

    public final void initTabs() {
        TabBarLayout tabLayout = tabBar;
        if (tabLayout != null) {
            PageState state = pageState;
            List<PageState> children;
            if (state == null) {
                children = null;
            } else {
                children = state.pages;
            }

            // Tab titles come from pageState's children, or from CollectionsKt.emptyList()
            // when those are null. An empty list leaves the tab bar untouched.
            if (children == null) {
                children = CollectionsKt.emptyList();
            }

            if (!children.isEmpty()) {
                // One tab entry is built per child page, in list order, from its id and its
                // resolved title string, so tab positions match list positions.
                ArrayList<TaskInfo> tabs = new ArrayList<>();
                Iterator<PageState> iterator = children.iterator();

                while (iterator.hasNext()) {
                    PageState child = iterator.next();
                    tabs.add(new DownloadTask(child.id, contentView.getResources().getString(child.titleRes), 0, 0));
                }

                tabLayout.setTabData(tabs);
                tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // The listener reads pageState when a tab is selected rather than using
                        // the captured list, so the position indexes whatever pages list exists at
                        // that moment.
                        PageState currentState = IllegalStateFailure.getPageState(IllegalStateFailure.this);
                        PageState selected = null;
                        if (currentState != null) {
                            List<PageState> tabItems = currentState.pages;
                            if (tabItems != null) {
                                selected = tabItems.get(position);
                            }
                        }

                        // A missing state or pages list ends the handler without changing
                        // visibility or tracking anything.
                        if (selected == null) {
                            return;
                        }

                        String tabName;
                        // Each known id shows at most one of the two panels: 10209 hides both,
                        // 10210 shows only the portrait view, and 10211 shows only the blur panel.
                        switch (selected.id) {
                            case 10209: {
                                tabName = "tab_focus";
                                FrameLayout focusPortraitLayout = IllegalStateFailure.getPortraitView(IllegalStateFailure.this);
                                if (focusPortraitLayout != null) {
                                    focusPortraitLayout.setVisibility(View.GONE);
                                }

                                LinearLayout focusBlurLayout = IllegalStateFailure.getBlurView(IllegalStateFailure.this);
                                if (focusBlurLayout != null) {
                                    focusBlurLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            case 10210: {
                                tabName = "tab_portrait";
                                FrameLayout portraitLayout = IllegalStateFailure.getPortraitView(IllegalStateFailure.this);
                                if (portraitLayout != null) {
                                    portraitLayout.setVisibility(View.VISIBLE);
                                }

                                LinearLayout portraitBlurLayout = IllegalStateFailure.getBlurView(IllegalStateFailure.this);
                                if (portraitBlurLayout != null) {
                                    portraitBlurLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            case 10211: {
                                tabName = "tab_blur";
                                FrameLayout blurPortraitLayout = IllegalStateFailure.getPortraitView(IllegalStateFailure.this);
                                if (blurPortraitLayout != null) {
                                    blurPortraitLayout.setVisibility(View.GONE);
                                }

                                LinearLayout blurLayout = IllegalStateFailure.getBlurView(IllegalStateFailure.this);
                                if (blurLayout != null) {
                                    blurLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                            // Any other id leaves visibility unchanged and sends no analytics
                            // event.
                            default:
                                return;
                        }

                        // Reports the selected tab's name; this is reached only for the three ids
                        // handled above.
                        EventTracker.trackEvent$default("edit_portrait_function", null, null, tabName, null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });
                Iterator<PageState> tabIterator = children.iterator();
                int index = 0;

                // select the portrait tab, or -1 when there is none
                while (true) {
                    // The index counts entries until the first one with id 10210 is found. For
                    // children with ids [10209, 10210, 10211] the index stops at 1; if no child
                    // has that id, the iterator runs out and the index becomes -1.
                    if (tabIterator.hasNext()) {
                        if (tabIterator.next().id != 10210) {
                            ++index;
                            continue;
                        }
                    } else {
                        index = -1;
                    }

                    // The loop body runs once per entry and always ends here, setting the tab and
                    // returning on the first match or when the list is exhausted.
                    tabLayout.setCurrentTab(index);
                    return;
                }
            }
        }

    }
}
