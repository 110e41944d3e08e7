package app.ui.lifecycle;

import android.view.LayoutInflater;
import android.view.View;
import app.res.R;
import app.sizing.DetailRecord;
import app.ui.page.model.PageState;

public abstract class BasePage<IOperation> implements PageContract<IOperation>
{
    /**
     * -1 until setIndex is called.
     */
    public int index = -1;
    public String key;
    public DetailRecord parent;
    public boolean visible;
    public View contentView;
    public PageState pageState;
    public int dragState = 0;
    public int offset;
    public IOperation operation;
    /** contentView and operation under the names older pages use; set with them. */
    public View rootView;
    public IOperation presenter;
    /** The operation under the name panel pages use; set with it. */
    public IOperation host;
    public IOperation callback;
    public IOperation listener;
    /** The operation and the state under the names adjust panels use; set with them. */
    public IOperation tracker;
    public PageState page;
    public String title;
    public boolean selected;
    /** A numbered entry's running number and its base label's string id. */
    public int number;
    public int suffix;

    public String getKey() {
        return key;
    }

    @Override
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setParent(DetailRecord parent)
    {
        this.parent = parent;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    /** The layer this page edits: its index. */
    public int getLayerId()
    {
        return index;
    }

    /** The page's height once its view is laid out; 0 before. */
    public int getSize()
    {
        return contentView == null ? 0 : contentView.getHeight();
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public IOperation getOperation()
    {
        return operation;
    }

    @Override
    public void setOperation(IOperation operation){
        this.operation = operation;
        this.presenter = operation;
        this.host = operation;
        this.callback = operation;
        this.listener = operation;
        this.tracker = operation;
    }

    @Override
    public void setState(PageState pageState)
    {
        this.pageState = pageState;
        this.page = pageState;
    }

    /** Whether the page's material is locked (not bought), and whether it must be shown again. */
    public boolean locked;
    public boolean dirty;

    public boolean isLocked()
    {
        return locked;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    /** The activity the page's view shows in; null before the view is made. */
    public android.app.Activity getActivity()
    {
        return contentView != null && contentView.getContext() instanceof android.app.Activity
                ? (android.app.Activity) contentView.getContext() : null;
    }

    /** The picture the page shows; null for a page that shows none. */
    public android.graphics.Bitmap getBitmap()
    {
        return null;
    }

    /** A menu binds the page to the state of the entry that opens it. */
    public void onBind(PageState pageState)
    {
        setState(pageState);
    }

    @Override
    public PageState getState()
    {
        return pageState;
    }

    @Override
    public boolean isVisible()
    {
        return visible;
    }

    @Override
    public View createView(LayoutInflater inflater)
    {
        // The view is inflated once and reused on later calls.
        if (contentView == null)
        {
            int layoutId = getLayoutId();
            // 0 means no layout: returns null and onViewInflated is not called.
            if (layoutId == 0) return null;

            // With no parent, layout_* attributes on the layout's root are ignored.
            contentView = inflater.inflate(layoutId, null);
            rootView = contentView;
        }

        // Runs on every call, including when the cached view is returned.
        onViewInflated();

        return contentView;
    }

    /** Devuelve el layout que debe ser usado como contentview */
    public abstract int getLayoutId();

    @Override
    public boolean onBackPressed()
    {
        return PageLifecycle.consumesBack(this);
    }

    @Override
    public void onDestroy()
    { }

    @Override
    public void onDetach()
    { }

    /** Pages that set up their views in initViews get it called once their view is inflated. */
    @Override
    public void onViewInflated()
    {
        initViews();
    }

    public void initViews()
    { }

    public void onStateChanged(PageState state)
    {
        setState(state);
    }

    public void onHide()
    { }

    public void setPageState(PageState pageState)
    {
        setState(pageState);
    }

    /** How far down the content the page sits; the drag height unless a page says otherwise. */
    public int getTopOffset(View content)
    {
        return computeDragHeight(content);
    }

    public void onRelease()
    { }

    public void release()
    {
        onRelease();
    }

    public void setPage(PageState page)
    {
        setState(page);
    }

    /** The state under the name menu tabs use. */
    public void bind(PageState state)
    {
        setState(state);
    }

    public void onPageHidden()
    { }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public int getNumber()
    {
        return number;
    }

    public int getSuffix()
    {
        return suffix;
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String getTitle()
    {
        return title != null ? title : PageContract.super.getTitle();
    }

    public int getOffsetHeight(View view)
    {
        return computeDragHeight(view);
    }

    public void onViewDestroyed()
    { }

    /** The view's teardown under the name picker pages use. */
    public void onDestroyView()
    {
        onViewDestroyed();
    }

    /** The status bar inset the page keeps clear; none unless a page says otherwise. */
    public int getStatusBarHeight(View view)
    {
        return 0;
    }

    public int getItemHeight(View parent)
    {
        return computeDragHeight(parent);
    }

    /** The panel's height inside the parent; the drag height unless a page says otherwise. */
    public int getPanelHeight(View parent)
    {
        return computeDragHeight(parent);
    }

    @Override
    public void onPause()
    {
        PageLifecycle.pause(this);
    }

    @Override
    public void onResume()
    { }

    public int getDragState()
    {
        return dragState;
    }

    public void setDragState(int state)
    {
        this.dragState = state;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    @Override
    public int computeDragHeight(View dragBar)
    {
        // Integer division truncates: height 850 at 15 percent gives 127; a bar not yet laid out
        // gives 0.
        int percent = dragBar.getContext().getResources().getInteger(R.integer.drag_min_height_percent);
        return (dragBar.getHeight() * percent) / 100;
    }
}
