package app.ui.lifecycle.item;

import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/**
 * Page opened for a menu entry that has no page class of its own (ids 10201..10208):
 * it only holds the entry's state and has no layout of its own.
 */
public class ItemView extends BasePage<Object>
{
    public ItemView(PageState pageState)
    {
        setState(pageState);
    }

    @Override
    public int getLayoutId()
    {
        return 0;
    }

    @Override
    public void onViewInflated()
    { }

    @Override
    public void onDetach()
    { }
}
