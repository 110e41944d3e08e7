/*
 * Forwards page events from the cutout editor to the wrapped CutoutEditPage and tracks two
 * selections: currentPage, the page shown or last applied, and templatePage, a page held back
 * behind an ad request. onSelect applies a chosen page at once, except in non-cutout mode when the
 * item is unlocked and already downloaded. In that case it stores the item in templatePage and
 * calls requestAd with the ShowTask held in attemptCount, whose execute applies the stored page
 * later.
 */
package app.photo.base.ui.edit.cutout;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import app.photo.base.ui.edit.contract.AdEventListener2;
import app.ui.contract.ViewHelperKt;
import ads.consent.bridge.ReportEventsKt;
import app.photo.base.ui.template.list.data.model.AppContext;
import app.store.base.base.base.download.DownloadStore;
import app.store.base.base.base.download.DownloadStore.ThirdPartyLibrary;

/**
 * 抠图页面回调：页面展示、加载、选择、添加与关闭转发。
 */
public class CutoutPage implements AdEventListener2 {
  /**
   * All work goes through static CutoutEditPage helpers that take this instance as their first
   * argument.
   */
  public final CutoutEditPage editPage;
  /**
   * Set from the show arguments, from loadPage, or when applyPage reports success, and compared by
   * id in onSelect to skip a repeated selection.
   */
  public AppContext currentPage;
  /**
   * Set only in onSelect's downloaded-template branch and read by ShowTask through
   * getTemplatePage.
   */
  public AppContext templatePage;
  /**
   * One ShowTask built in the constructor and reused, both as the attempt page and as the callback
   * passed to requestAd.
   */
  public ThirdPartyLibrary attemptCount;

  public CutoutPage(CutoutEditPage editPage) {
    this.editPage = editPage;
    currentPage = null;
    templatePage = null;
    attemptCount = new ShowTask(this);
  }

  public static AppContext getCurrentPage(final CutoutPage page) {
    return page.currentPage;
  }

  public static AppContext getTemplatePage(final CutoutPage page) {
    return page.templatePage;
  }

  /**
   * Returns the value it assigned, so ShowTask can set and use the page in one call.
   */
  public static AppContext setCurrentPage(final CutoutPage page, final AppContext value) {
    return (page.currentPage = value);
  }

  @Override
  public void onShow() {
    CutoutEditPage.setAttemptPage(editPage, attemptCount);
    CutoutEditPage.setBusy(editPage, true);
    CutoutEditPage.setStep(editPage, 6);
    // The argument page replaces currentPage only when both the args and their page are non-null;
    // otherwise the earlier value stays, which is null on a first show.
    if (
      CutoutEditPage.getArgs(editPage) != null &&
      CutoutEditPage.getArgs(editPage).page != null
    ) {
      currentPage = CutoutEditPage.getArgs(editPage).page;
    }
    CutoutEditPage.getPreviewView(editPage).setPreview(
      CutoutEditPage.getPageModel(editPage).getId()
    );
    CutoutEditPage.getConfig(editPage).bindLayers(
      CutoutEditPage.getLayerSource(editPage).getLayersList(),
      CutoutEditPage.getPreviewView(editPage)
    );
    // Each optional holder is null-checked before it is read, so a missing holder reports null for
    // that field rather than failing.
    ReportEventsKt.report(
      "cutout_sub_page",
      CutoutEditPage.hasCutoutPage(editPage) != null
        ? CutoutEditPage.getCutoutPage(editPage).currentPage
        : null,
      CutoutEditPage.hasTemplate(editPage) != null
        ? CutoutEditPage.getTemplate(editPage).templatePage
        : null,
      "template",
      null,
      null,
      CutoutEditPage.hasSession(editPage) != null
        ? CutoutEditPage.getSession(editPage).sessionId
        : null,
      CutoutEditPage.hasAttemptHolder(editPage) != null
        ? CutoutEditPage.getAttemptHolder(editPage).attemptCount
        : null,
      0L,
      0L
    );
  }

  @Override
  public AppContext loadPage() {
    // Stores the default page as well as returning it, so a later onSelect of the same id returns
    // early.
    return (currentPage = CutoutEditPage.getConfig(editPage).getDefaultPage());
  }

  @Override
  public void reload() {
    CutoutEditPage.reload(editPage);
  }

  @Override
  public void onAddPerson() {
    CutoutEditPage.setAddVisible(editPage, true);
    CutoutEditPage.showAddDialog(editPage);
    CutoutEditPage.logAction(editPage, "add_person");
  }

  @Override
  public void onSelect(final AppContext item) {
    // Selecting the same id again does nothing: with current id "a" and item id "a", no listener,
    // apply or ad call happens; item must be non-null here.
    if (currentPage != null && currentPage.getId().equals(item.getId())) {
      return;
    }
    if (CutoutEditPage.getListener(editPage) != null) {
      CutoutEditPage.getListener(editPage).onSelected(item);
    }
    if (CutoutEditPage.isCutout(editPage)) {
      CutoutEditPage.setAttemptPage(editPage, attemptCount);
      CutoutEditPage.applyPage(
        editPage,
        item,
        success -> {
          // On failure currentPage is left alone, so selecting the same item again retries instead
          // of being skipped.
          if (!success) {
            return;
          }
          currentPage = item;
          // Locked items are applied but leave the page disabled.
          CutoutEditPage.setEnabled(editPage, !item.isLocked());
          if (CutoutEditPage.getPagePanel(editPage) != null) {
            CutoutEditPage.getPagePanel(editPage).bindPage(currentPage);
            // Only the cutout branch opens the panel when it is hidden.
            if (!CutoutEditPage.isPanelVisible(editPage)) {
              CutoutEditPage.getPagePanel(editPage).show();
            }
          }
          CutoutEditPage.getConfig(editPage).setSelected(item);
        }
      );
      // Runs right after applyPage is called, without waiting for its callback.
      CutoutEditPage.clearState(editPage);
      return;
    }
    // Skips applying for now; the stored templatePage is applied by ShowTask.execute, which is
    // passed to requestAd.
    if (
      !item.isLocked() &&
      DownloadStore.instance.isDownloaded(item.getId())
    ) {
      templatePage = item;
      CutoutEditPage.setTemplateId(
        editPage,
        item.getId()
      );
      CutoutEditPage.setSource(editPage, "temp_cutout");
      CutoutEditPage.setRewardKey(editPage, "TEMPLATE_CUT_Reward");
      CutoutEditPage.requestAd(editPage, attemptCount);
      return;
    }
    // Locked or not-yet-downloaded items are applied straight away, without the ad request.
    CutoutEditPage.applyPage(
      editPage,
      item,
      success -> {
        if (!success) {
          return;
        }
        currentPage = item;
        CutoutEditPage.setEnabled(editPage, !item.isLocked());
        if (CutoutEditPage.getPagePanel(editPage) != null) {
          CutoutEditPage.getPagePanel(editPage).bindPage(currentPage);
        }
        CutoutEditPage.getConfig(editPage).setSelected(item);
      }
    );
    CutoutEditPage.clearState(editPage);
  }

  @Override
  public boolean isCutoutMode() {
    return CutoutEditPage.isCutout(editPage);
  }

  @Override
  public void close() {
    ViewHelperKt.release(this);
  }
}
