/*
 * Page contract that receives a PageContract through its single onPageLoad callback.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.lifecycle.PageContract;

public interface PageLoadListener extends Page {
    void onPageLoad(PageContract contract);
}
