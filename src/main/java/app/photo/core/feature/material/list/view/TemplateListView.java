package app.photo.core.feature.material.list.view;

import androidx.annotation.Nullable;

import java.util.List;

import app.photo.core.feature.data.remote.model.content.AppContext;

/**
 * The screen the template list presenter reports to.
 */
public interface TemplateListView {

    void showLoading();

    void showData();

    void showNoNet();

    void showEmptyNoTry();

    void onContentLoaded(List<? extends AppContext> contentList, boolean isRefresh);

    void onRefreshResult(@Nullable Boolean success, @Nullable String msg);

    void onLoadResult(@Nullable Boolean success, @Nullable String msg);
}
