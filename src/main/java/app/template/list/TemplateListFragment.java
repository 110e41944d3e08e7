/*
 * Builds a template-picking page and forwards close, confirm, selection and list-item events to
 * the operation object kept by BasePage. onViewInflated looks up the views, lays them out by the
 * template-list flag, then reloads the selector with the operation's current template before
 * calling onShow. With the flag on, a two-entry tab bar switches between the template selector
 * (first tab) and a horizontal list filled from TemplateManager. With the flag off, only a title
 * and the selector show. A clicked list item is parsed through TemplateParser and either opens a
 * confirm dialog whose confirm calls ActivityHolder.openApp, or is handed to operation.showDialog.
 */
package app.template.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.widget.tab.TabBarLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import valrirel.ExceptionLayout;
import valrirel.TemplateSelectorView;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.ui.contract.DialogView;
import app.studio.editor.main.template.picker.list.adapter.EventTracker;
import app.ui.base.camera.order.ActivityHolder;
import app.camera.order.TemplateManager;
import com.music.ConfirmDialog;
import app.download.ids.callback.TaskInfo;
import app.download.ids.task.DownloadTask;
import app.studio.editor.main.template.config.TemplateFlags;
import app.common.base.module.edit.selector.ui.adapter.OnTemplateHandleListener;
import app.common.base.module.material.model.template.entity.Template;

/**
 * 模板标签页（MVP View）：包含分类 Tab、模板列表与按钮交互，并把事件转交给 Presenter。
 */
public class TemplateListFragment extends BasePage<DialogView> implements View.OnClickListener, OnTemplateHandleListener {
    public TabBarLayout tabLayout;      // 模板分类标签
    public RecyclerView recyclerView; // 模板列表
    public EventTracker adapter;  // 模板列表适配器
    public TemplateSelectorView templateSelector; // 模板选择视图
    public TextView titleView;        // 标题
    public ExceptionLayout exceptionLayout; // 模板加载使用的占位视图

    /*
     * 功能：提示用户下载应用，确认后打开应用市场。
    */
    public static void showDownloadDialog(Context context) {
        // Cancel does nothing; only confirm calls ActivityHolder.openApp with the fixed package
        // id, using the same context that showed the dialog.
        showConfirmDialog(context, new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                ActivityHolder.openApp(context, "com.lanlevel.cameraaccts");
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The listener is attached before show, while message and icon are applied after show on the
     * dialog already on screen; message and icon are the same for every caller.
     */
    public static void showConfirmDialog(Context context, ConfirmDialog.Listener listener2){
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setListener(listener2);
        dialog.show();
        dialog.setMessage(R.string.aoj);
        dialog.setIcon(R.drawable.a8e);
    }

    /*
     * 功能：处理关闭/确认按钮点击事件并通知 Presenter。
     * 输入：被点击的 View。
     * 输出：无。
     */
    @Override
    public void onClick(View v) {
        // Both close and confirm are dropped while operation is null.
        switch (v.getId()) {
            // jf is the close button and anq the confirm button, both bound to this listener in
            // onViewInflated; any other view id reaches default and is ignored.
            case R.id.jf:
                if (operation != null) {
                    operation.close();
                }
                break;
            case R.id.anq:
                if (operation != null) {
                    operation.confirm();
                }
                break;
            default:break;
        }
    }

    /* Content layout resource id */
    @Override
    public int getLayoutId() {
        return R.layout.a4_;
    }

    /* 30% of the view height */
    @Override
    public int computeDragHeight(View view) {
        // Multiplies before dividing so integer division keeps precision: height 1000 gives 300
        // and height 7 gives 210 / 100 = 2, whereas dividing 30 by 100 first would always yield 0.
        return 30 * view.getHeight() / 100;
    }

    /*
     * 缓存当前 PageState 并更新标题文本。
    */
    @Override
    public void setState(PageState pageState) {
        // The state is cached even while titleView is still null before inflation; onViewInflated
        // reapplies pageState.title then, so the title is right whichever comes first.
        this.pageState = pageState;
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
        }
    }

    /*
     * 功能：选中模板后通知 Presenter。
     * 输入：当前模板实例。
     * 输出：无。
     */
    @Override
    public void onTemplateSelected(Template context) {
        if (operation != null) {
            operation.onTemplateSelected(context);
        }
    }

    /*
     * 功能：初始化 UI（标签、列表、按钮），并通知 Presenter 页面已显示。
     * 输入：无。
     * 输出：无。
     */
    @Override
    public void onViewInflated() {
        View closeButton = contentView.findViewById(R.id.jf);
        View confirmButton = contentView.findViewById(R.id.anq);
        titleView = contentView.findViewById(R.id.b1_);
        tabLayout = contentView.findViewById(R.id.f0);
        recyclerView = contentView.findViewById(R.id.an0);
        templateSelector = contentView.findViewById(R.id.qp);
        // The selector reports picks back through onTemplateSelected, which forwards them to
        // operation.
        templateSelector.setOnTemplateHandleListener(this);
        exceptionLayout = contentView.findViewById(R.id.ol);
        // The placeholder's reload button reruns reload, which re-syncs the current template
        // before loading again.
        exceptionLayout.setReloadOnclickListener(this::reload);
        boolean mainSwitchOn = TemplateFlags.isTemplateListEnabled();
        // All views above must be looked up first, since updateLayout and the tab listener it
        // installs use titleView, tabLayout, templateSelector, recyclerView and exceptionLayout.
        updateLayout(mainSwitchOn);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Reapplies a title cached by setState before the views existed.
        if (pageState != null) {
            titleView.setText(pageState.title);
        }
        // Loads the selector with the operation's current template before operation.onShow is
        // called.
        reload();
        if (operation != null) {
            operation.onShow();
        }
    }

    /*
     * 功能：根据开关状态切换“标题/分类 Tab 列表”视图。
     * 输入：mainSwitchOn 是否启用模板功能。
     * 输出：无。
     */
    public final void updateLayout(boolean mainSwitchOn) {
        TemplateManager.INSTANCE.getTemplates();
        if (mainSwitchOn) {
            titleView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            // The tab listener reads adapter only when a tab fires; setupRecyclerView, called
            // right after, assigns it.
            setupTabs();
            setupRecyclerView();
        }else {
            titleView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            // Without tabs the selector is the only content, so it is shown and the list hidden;
            // the tab listener and adapter are never created on this path.
            templateSelector.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /*
     * 功能：初始化分类 Tab，并设置切换监听。
     * 输入：无。
     * 输出：无。
     */
    public final void setupTabs() {
        // The two entries become tab positions 0 and 1 in list order; onTabSelect relies on
        // position 0 being the selector tab.
        TaskInfo tabA = new DownloadTask(1, contentView.getContext().getResources().getString(R.string.aob), 0, 0);
        TaskInfo tabB = new DownloadTask(2, contentView.getContext().getResources().getString(R.string.a1e), 0, 0);
        ArrayList<TaskInfo> tabDataList = new ArrayList<>();
        tabDataList.add(tabA);
        tabDataList.add(tabB);
        tabLayout.setTabData(tabDataList);
        // 页签切换
        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    recyclerView.setVisibility(View.GONE);
                    templateSelector.setVisibility(View.VISIBLE);
                    templateSelector.scrollToStart();
                } else {
                    templateSelector.setVisibility(View.GONE);
                    // An empty list keeps both content views hidden: with zero templates, choosing
                    // the second tab shows neither selector nor list.
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Resets the shared placeholder to DATA whenever the non-empty list is
                        // shown.
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /*
     * 功能：初始化模板列表 RecyclerView，绑定点击事件。
     * 输入：无。
     * 输出：无。
     */
    public final void setupRecyclerView() {
        // 分类模板列表
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Provide template data to adapter
        List inactiveTemplates = TemplateManager.INSTANCE.getTemplates();
        // Item clicks are ignored while operation is null; the callback always returns null.
        adapter = new EventTracker(contentView.getContext(), inactiveTemplates, data -> {
            // operation is checked when the item is clicked; the early return means the parsed
            // result goes either to the download prompt or to operation.showDialog, never both.
            if (operation != null) {
                TemplateParser.process(data, contentText -> {
                    IllegalStateFailure viewModel = TemplateParser.parse(contentText);
                    if (viewModel.needsDownload) {
                        showDownloadDialog(contentView.getContext());
                        return;
                    }
                    operation.showDialog(viewModel);
                });
            }
            return null;
        });
        recyclerView.setAdapter(adapter);
    }

    // 同步当前模板后重新加载模板选择视图
    public final void reload() {
        // The current template is set before loadData so the load starts from it, and the
        // placeholder is handed to the selector on every reload.
        applyCurrentTemplate();
        templateSelector.setExceptionLayout(exceptionLayout);
        templateSelector.loadData();
    }

    /*
     * 功能：将指定模板设为模板选择视图的当前模板。
     * 输入：模板实例，可为 null（此时不处理）。
     * 输出：无。
     */
    public void applyTemplate(Template pageState) {
        // A no-op before onViewInflated, while templateSelector is still null, or for a null
        // template, so callers may invoke it at any time.
        if (templateSelector != null && pageState != null) {
            templateSelector.setCurrentTemplate(pageState);
        }
    }

    /*
     * 功能：将 Presenter 的当前模板同步到模板选择视图。
     * 输入：无。
     * 输出：无。
     */
    public final void applyCurrentTemplate() {
        Template pageState = operation.getCurrentTemplate();
        // Unlike applyTemplate, passes the operation's template on without checking it for null.
        templateSelector.setCurrentTemplate(pageState);
    }

    /*
     * 功能：释放视图引用，防止内存泄漏。
     * 输入：无。
     * 输出：无。
     */
    @Override
    public void onDetach() {
        // Only contentView is cleared; setupTabs, setupRecyclerView and the list-item callback
        // read it, so they need a new content view before running again.
        contentView = null;
    }
}
