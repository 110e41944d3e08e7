/*
 * Runs as a ThirdPartyLibrary callback that applies the cutout page's template page to its edit
 * page. A successful apply binds the template to the page panel and makes it both the current page
 * and the config's selection. In cutout mode the template is first marked loading. Otherwise, when
 * isOnline() returns false, it is locked by id and marked dirty. Each path clears the edit page
 * state right after starting the apply.
 */
package app.photo.base.ui.edit.cutout;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.photo.base.base.StringUtils;
import app.resource.lock.db.ResourceLocks;
import app.store.base.base.base.download.DownloadStore.ThirdPartyLibrary;

// Applies the pending template page of the cutout page when the callback fires.
public class ShowTask implements ThirdPartyLibrary {

    public final CutoutPage page;

    public ShowTask(CutoutPage cutoutpage)
    {
        page = cutoutpage;
    }

    @Override
    public void execute()
    {
        // In cutout mode the method returns whether or not a template exists, so the lock and
        // dirty steps below never run.
        if (CutoutEditPage.isCutout(page.editPage))
        {
            if (CutoutPage.getTemplatePage(page) != null)
            {
                CutoutPage.getTemplatePage(page).setLoading(true);
                CutoutEditPage.applyPage(page.editPage, CutoutPage.getTemplatePage(page), success ->
                {
                    // A failed apply leaves the panel binding, the current page and the selection
                    // unchanged.
                    if (!success)
                    {
                        return;
                    }
                    if (CutoutEditPage.getPagePanel(page.editPage) != null)
                    {
                        CutoutEditPage.getPagePanel(page.editPage).bindPage(CutoutPage.getTemplatePage(page));
                    }
                    CutoutPage.setCurrentPage(page, CutoutPage.getTemplatePage(page));
                    CutoutEditPage.getConfig(page.editPage).setSelected(CutoutPage.getTemplatePage(page));
                });
                // This is called once applyPage returns, whatever the callback later reports.
                CutoutEditPage.clearState(page.editPage);
            }
            return;
        }
        if (CutoutPage.getTemplatePage(page) == null)
        {
            return;
        }
        // The template is locked by its id and flagged dirty before it is applied.
        if (!StringUtils.isOnline())
        {
            ResourceLocks.lockInBackground(CutoutPage.getTemplatePage(page).getId());
            CutoutPage.getTemplatePage(page).setDirty(true);
        }
        CutoutEditPage.applyPage(page.editPage, CutoutPage.getTemplatePage(page), success ->
        {
            if (!success)
            {
                return;
            }
            // If there is no panel, binding is skipped, but the current page and the selection
            // still update.
            if (CutoutEditPage.getPagePanel(page.editPage) != null)
            {
                CutoutEditPage.getPagePanel(page.editPage).bindPage(CutoutPage.getTemplatePage(page));
            }
            CutoutPage.setCurrentPage(page, CutoutPage.getTemplatePage(page));
            CutoutEditPage.getConfig(page.editPage).setSelected(CutoutPage.getTemplatePage(page));
        });
        // As in the cutout branch, the state is cleared regardless of the apply result.
        CutoutEditPage.clearState(page.editPage);
    }
}
