/*
 * Runs as a ThirdPartyLibrary callback for a CutoutRetry. When a page is present and
 * StringUtils.isOnline() returns false, it locks that page, then for a FilterPanelFragment target
 * it posts a 200 ms delayed reset on the edit page's handler.
 */
package app.photo.base.ui.edit.cutout;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.photo.base.base.StringUtils;
import filter.ui.panel.FilterPanelFragment;
import app.resource.lock.db.ResourceLocks;
import app.store.base.base.base.download.DownloadStore.ThirdPartyLibrary;

// Refreshes or resets the filter panel shortly after the callback fires.
public class DelayedCheck implements ThirdPartyLibrary {

  public final CutoutRetry retry;

  public DelayedCheck(CutoutRetry cutoutretry) {
    retry = cutoutretry;
  }

  @Override
  public void execute() {
    // The lock key is the page's String.valueOf form, and it is taken only when a page exists.
    if (CutoutRetry.getPage(retry) != null) {
      if (!StringUtils.isOnline()) {
        ResourceLocks.lockResource(String.valueOf(CutoutRetry.getPage(retry)));
      }
    }
    // Any other target ends the callback here, after the lock step has already run.
    if (!(CutoutRetry.getTarget(retry) instanceof FilterPanelFragment)) {
      return;
    }
    CutoutEditPage.getHandler(retry.editPage).postDelayed(
      () -> {
        // The mode is read when the posted task runs, not when execute is called; values other
        // than 0 or 1 do nothing.
        if (CutoutRetry.getMode(retry) == 0) {
          ((FilterPanelFragment) CutoutRetry.getTarget(retry)).resetFilterLayout();
        } else if (CutoutRetry.getMode(retry) == 1) {
          ((FilterPanelFragment) CutoutRetry.getTarget(retry)).resetCFilterList();
        }
      },
      200L
    );
  }
}
