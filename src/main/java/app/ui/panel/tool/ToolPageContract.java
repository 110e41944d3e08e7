package app.ui.panel.tool;

import android.view.LayoutInflater;
import android.view.View;

import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/** The page contract of a tool bar tool: the tool's state, no view of its own. */
public class ToolPageContract implements PageContract<Object> {
    public PageState state;
    public Object operation;
    public boolean visible;

    public ToolPageContract(PageState state) {
        this.state = state;
    }

    @Override public boolean onBackPressed() { return false; }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onDestroy() { }
    @Override public void onViewInflated() { }
    @Override public Object getOperation() { return operation; }
    @Override public boolean isVisible() { return visible; }
    @Override public void setVisible(boolean b) { visible = b; }
    @Override public void setState(PageState pageState) { state = pageState; }
    @Override public View createView(LayoutInflater inflater) { return null; }
    @Override public void setOperation(Object operation) { this.operation = operation; }
    @Override public void onDetach() { }
    @Override public int computeDragHeight(View dragBar) { return 0; }
    @Override public PageState getState() { return state; }
}
