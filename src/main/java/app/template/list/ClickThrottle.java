/*
 * Builds the template-list page and wires it to the inherited operation. After inflation it looks
 * up its views, registers itself as the click and template listener, reports state 0, then runs
 * reload. reload pushes the operation's current template into the selector and then loads the
 * data. Picks from the selector go to operation.select, and onBind can set the current template
 * from outside. The code checks operation for null before each use. templateSelectorView is set
 * only in onViewInflated, so reload and applyCurrentTemplate need that step to have run first.
 */
package app.template.list;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import app.ui.contract.PageView;
import app.common.base.module.edit.selector.ui.adapter.OnTemplateHandleListener;
import app.common.base.module.material.model.template.entity.Template;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import valrirel.ExceptionLayout;
import valrirel.TemplateSelectorView;

/**
 * Base page for the template list. Subclasses supply refreshGuide and onStateChanged; this class
 * wires the views and starts the first list load.
 */
public abstract class ClickThrottle extends BasePage<PageView> implements View.OnClickListener, OnTemplateHandleListener {
    public View retryButton;
    public View backButton;
    public View tipView;
    public View titleView;
    public TemplateSelectorView templateSelectorView;
    public ExceptionLayout exceptionLayout;

    public abstract void refreshGuide();

    /**
     * Marks the operation's edit template as current in the selector, so the loaded list reflects
     * the template already being edited.
     */
    public void applyCurrentTemplate() {
        if (operation != null) {
            Template currentTemplate = operation.getEditRenderer();
            templateSelectorView.setCurrentTemplate(currentTemplate);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4a;
    }

    @Override
    public void onViewInflated() {
        retryButton = contentView.findViewById(R.id.apj);
        backButton = contentView.findViewById(R.id.anq);
        tipView = contentView.findViewById(R.id.a8i);
        titleView = contentView.findViewById(R.id.et);

        templateSelectorView = (TemplateSelectorView) contentView.findViewById(R.id.qp);
        templateSelectorView.setOnTemplateHandleListener(this);

        exceptionLayout = (ExceptionLayout) contentView.findViewById(R.id.ol);
        // The reload button of the exception layout goes through reload too, so a retry also
        // re-applies the current template.
        exceptionLayout.setReloadOnclickListener(this::reload);

        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // The page starts in state 0 before the first load.
        onStateChanged(0);

        // Runs after onStateChanged(0), so subclasses have set their initial state before the load
        // starts.
        reload();

        // onShow is called and simple-play mode is set only after the first load has started.
        if (operation != null) {
            operation.onShow();
            templateSelectorView.setSimplePlay(operation.isSimplePlay());
        }
    }

    public final void reload() {
        applyCurrentTemplate();
        // The exception layout is handed over again before each loadData call.
        templateSelectorView.setExceptionLayout(exceptionLayout);
        templateSelectorView.loadData();
    }

    public abstract void onStateChanged(int state);

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int computeDragHeight(View targetView) {
        // Multiplies before dividing to keep integer precision: a height of 1000 gives 300, and 5
        // gives 1 (5/100*30 would give 0).
        return targetView.getHeight() * 30 / 100;
    }

    public void onPageStateChanged(PageState state) {
        this.pageState = state;
    }

    @Override
    public void onTemplateSelected(Template selectedPage) {
        if (operation != null) {
            operation.select(selectedPage);
        }
    }

    public void onBind(Template page) {
        // The selector is null until onViewInflated runs, so a bind before then is ignored, as is
        // a null template.
        if (templateSelectorView != null && page != null) {
            templateSelectorView.setCurrentTemplate(page);
        }
    }

    @Override
    public void onDetach() {
        contentView = null;
    }
}
