package app.photo.base.ui.edit.contract;

import app.photo.base.ui.template.list.data.model.AppContext;

/** What the cutout page's template sub-page is told: shown, loaded, an item picked, a person added, closed. */
public interface AdEventListener2 {
    void onShow();

    AppContext loadPage();

    void reload();

    void onAddPerson();

    void onSelect(AppContext item);

    boolean isCutoutMode();

    void close();
}
