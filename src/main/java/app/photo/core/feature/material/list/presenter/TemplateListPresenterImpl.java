package app.photo.core.feature.material.list.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.base.util.host.HostConfig;
import app.net.http.ApiRequester;
import app.photo.core.feature.data.remote.model.content.AppContext;
import app.photo.core.feature.material.list.view.TemplateListView;

/**
 * The template list presenter: a fragment without a view, added to the screen it reports to,
 * which asks the template server for the list page by page.
 */
public class TemplateListPresenterImpl extends Fragment implements TemplateListPresenter {

    public static final String LIST_PATH = "api/template/list";
    public static final int PAGE_SIZE = 20;

    @Nullable
    public TemplateListView view;
    /** The pages loaded so far; 0 until the first page came. */
    public int loadedPages;
    public boolean loading;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof TemplateListView) {
            view = (TemplateListView) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        view = null;
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoading();
        }
        load(1);
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void retry() {
        if (loadedPages == 0) {
            loadData();
        } else {
            load(loadedPages + 1);
        }
    }

    private void load(final int page) {
        if (loading) {
            return;
        }
        loading = true;
        final boolean[] hasMore = new boolean[1];
        ApiRequester.query(HostConfig.getHost() + LIST_PATH, json -> {
            json.put("page", page);
            json.put("pageSize", PAGE_SIZE);
        }, data -> {
            JSONObject object = (JSONObject) data;
            hasMore[0] = object.optBoolean("hasMore");
            JSONArray list = object.optJSONArray("list");
            List<AppContext> templates = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                templates.add(AppContext.fromJson(list.getJSONObject(i)));
            }
            return templates;
        }, new ApiRequester.Callback2<List<AppContext>>() {
            @Override
            public void onSuccess(@NonNull List<AppContext> templates) {
                loading = false;
                onPage(page, templates, hasMore[0]);
            }

            @Override
            public void onFail(int code, @Nullable String errMessage) {
                loading = false;
                onPageFailed(page, code, errMessage);
            }
        });
    }

    private void onPage(int page, List<AppContext> templates, boolean hasMore) {
        TemplateListView view = this.view;
        if (view == null) {
            return;
        }
        boolean first = page == 1;
        if (first && templates.isEmpty()) {
            loadedPages = 0;
            view.showEmptyNoTry();
            return;
        }
        loadedPages = page;
        view.showData();
        view.onContentLoaded(templates, first);
        if (first) {
            view.onRefreshResult(Boolean.TRUE, null);
        }
        view.onLoadResult(hasMore, null);
    }

    private void onPageFailed(int page, int code, @Nullable String errMessage) {
        TemplateListView view = this.view;
        if (view == null) {
            return;
        }
        if (loadedPages == 0) {
            view.showNoNet();
        } else if (page == 1) {
            view.onRefreshResult(Boolean.FALSE, errMessage);
        } else {
            view.onLoadResult(null, errMessage == null || errMessage.isEmpty() ? "error " + code : errMessage);
        }
    }
}
