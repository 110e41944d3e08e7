package app.photo.base.ui.edit.cutout;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

/**
 * What DelayedCheck acts on: the edit page, the page whose resource is locked when offline, the
 * panel to refresh and the mode (0 refreshes the filter layout, 1 resets the filter list).
 */
public class CutoutRetry {
  public final CutoutEditPage editPage;
  public Object page;
  public Object target;
  public int mode;

  public CutoutRetry(CutoutEditPage editPage) {
    this.editPage = editPage;
  }

  public static Object getPage(final CutoutRetry retry) {
    return retry.page;
  }

  public static Object getTarget(final CutoutRetry retry) {
    return retry.target;
  }

  public static int getMode(final CutoutRetry retry) {
    return retry.mode;
  }
}
