package app.photo.core.feature.material.list.presenter;

/**
 * Loads the template list for a TemplateListView.
 */
public interface TemplateListPresenter {

    /** Loads the first page, showing the loading state first. */
    void loadData();

    /** Loads the first page again over the shown list. */
    void refresh();

    /** Tries the failed load again. */
    void retry();
}
