/*
 * Callback that is handed a page when a page change is reported.
 */
package app.ui.lifecycle;

public interface PageListener
{

    void onPageChanged(PageContract page);
}
