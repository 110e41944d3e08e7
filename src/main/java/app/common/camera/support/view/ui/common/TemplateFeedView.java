package app.common.camera.support.view.ui.common;

import java.util.List;

import app.common.ui.base.data.model.bean.list.AppContext;

/** A template list page: its load states, its rows and where it is scrolled. */
public interface TemplateFeedView extends BaseView {
    void onLoading();

    void onEmpty();

    void onShowData();

    void onError(String errorMsg);

    void onDataLoaded(List<? extends AppContext> data, boolean isFirstLoad);

    /** After a pull-down: false nothing new; a message is an error. */
    void onRefreshResult(Boolean refreshSuccess, String errorMsg);

    boolean isScrolledToTop();
}
