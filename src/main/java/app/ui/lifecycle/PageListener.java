/*
 * A page change is handled as an item selection by default.
 */
package app.ui.lifecycle;

public interface PageListener
{

    default void onPageChanged(PageContract page)
    {
        onItemSelected(page);
    }

    void onItemSelected(PageContract info);
}
