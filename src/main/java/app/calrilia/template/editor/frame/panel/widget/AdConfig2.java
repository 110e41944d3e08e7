/*
 * Hosts the frame-picking panel: once its layout is inflated it wires the back and edit buttons,
 * shows the page title, fills the frame list and tells the presenter it has loaded. Frame taps,
 * the list's close request and the exit dialog's callback all go to the presenter held in
 * operation, and each is skipped when that presenter is null. The stored selected index reaches
 * the list only when bindFrames runs.
 */
package app.calrilia.template.editor.frame.panel.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import valrirel.ExceptionLayout;
import valrirel.FrameListLayout;

import app.ui.base.DisplayUtils;
import app.filter.category.callback.EditSaveListener;
import app.ui.dialog.DialogHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/**
 * 应用相框
 */
public final class AdConfig2 extends BasePage<EditSaveListener> {
    public TextView titleView;
    public FrameListLayout recyclerView;
    public ExceptionLayout refreshLayout;
    /**
     * Passed to loadFrames on each bind, and changed by scrollToSelection without any redraw.
     */
    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.a3m;
    }

    @Override
    public void onViewInflated() {
        // The views must be found before bindFrames below, which does nothing while the list or
        // the refresh layout is null.
        this.contentView.findViewById(R.id.jf).setOnClickListener(v -> this.showExitConfirm());
        this.contentView.findViewById(R.id.anq).setOnClickListener(v -> this.onEditAction());
        this.titleView = this.contentView.findViewById(R.id.b1_);
        this.recyclerView = this.contentView.findViewById(R.id.t7);
        this.refreshLayout = this.contentView.findViewById(R.id.ol);
        if (this.refreshLayout != null) {
            // Retrying from the error layout repeats the whole bind, which also registers the
            // click callbacks again.
            this.refreshLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    bindFrames();
                }
            });
        }
        PageState data = this.pageState;
        if (data != null) {
            TextView title = this.titleView;
            if (title != null) {
                title.setText(data.title);
            }
        }
        this.bindFrames();
        // onLoad is called after bindFrames has been requested.
        EditSaveListener presenter = this.operation;
        if (presenter != null) {
            presenter.onLoad();
        }
    }

    @Override
    public int computeDragHeight(View rootView) {
        Context context = rootView.getContext();
        // The drag height is a fixed 160 dp converted to pixels for the root view's display, for
        // example 480 px at density 3.
        return (int) DisplayUtils.dp(context, 160F);
    }

    @Override
    public void onDetach() {
    }

    /**
     * @param selectedIndex 的所在位置
     */
    public final void scrollToSelection(int selectedIndex) {
        // Only the stored value changes here; the list sees it the next time bindFrames runs, such
        // as on reload.
        this.selectedIndex = selectedIndex;
    }

    public final void showExitConfirm() {
        // The presenter's close runs from the dialog callback, not directly from the button tap.
        DialogHelper.showDialog(this.contentView, () -> {
            EditSaveListener presenter = this.operation;
            if (presenter != null) {
                presenter.close();
            }
        });
    }

    public void refreshData() {
        if (this.recyclerView != null) {
            this.recyclerView.notifyDataChanged();
        }
    }

    public final void bindFrames() {
        if (this.refreshLayout != null && this.recyclerView != null) {
            this.recyclerView.loadFrames(this.refreshLayout, this.selectedIndex);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setOnFrameClick(frame -> {
                EditSaveListener presenter = this.operation;
                if (presenter != null) {
                    presenter.onFrameSelected(frame);
                }
                // The Kotlin-typed callback has to return Unit.
                return Unit.INSTANCE;
            });
        }
        if (this.recyclerView != null) {
            this.recyclerView.setCloseMenu(() -> {
                EditSaveListener presenter = this.operation;
                if (presenter != null) {
                    presenter.close();
                }
                return Unit.INSTANCE;
            });
        }
    }

    public final void onEditAction() {
        EditSaveListener presenter = this.operation;
        if (presenter != null) {
            presenter.onEdit();
        }
    }
}
