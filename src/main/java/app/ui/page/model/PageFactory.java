/*
 * Builds the list of child page states for a page id; returning null passes the id on to the next
 * factory.
 */
package app.ui.page.model;

import java.util.List;

public interface PageFactory
{
    List<PageState> create(int id);
}
