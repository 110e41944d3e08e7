package app.core.common.feature.sticker.tab.resource;

import app.core.common.feature.sticker.model.resource.edit.EditRendererBean;
import app.filter.base.FilterLoadListener;
import app.filter.base.TextureLoader;

/**
 * A sticker tab's resource adapter: the resource tab adapter, with the sticker tab's load listener,
 * the page it is attached to, the texture params and list colour the tab hands it.
 */
public class TabResourceRecyclerViewAdapter extends app.download.ui.TabResourceRecyclerViewAdapter {

    /** The sticker tab's names for the load states. */
    public interface TabLoadListener extends FragmentStateListener {
        @Override
        void onSuccess();

        @Override
        void onError();

        void onNoNet();

        void onOfflineData();

        @Override
        void onEmpty();

        void onLoaded();

        void onLoadFailed();

        void onLoadingStart();

        @Override
        default void onLoadMore() {
            onLoaded();
        }

        @Override
        default void onLoading() {
            onLoadingStart();
        }

        @Override
        default void onNoNetwork() {
            onNoNet();
        }

        @Override
        default void onLoadMoreNoNetwork() {
            onOfflineData();
        }

        @Override
        default void onLoadMoreFailed() {
            onLoadFailed();
        }
    }

    public TextureLoader page;
    public FilterLoadListener filterLoadListener;
    public int sourceId;
    public int sourceType;
    public String textureColor;
    public EditRendererBean editRendererBean;
    public String backgroundColor;

    public TabResourceRecyclerViewAdapter(int classifyId, String classifyName, boolean isShowSelect) {
        super(classifyId, classifyName, isShowSelect);
    }

    /** The page the tab shows this adapter on; null detaches it. */
    public void attach(TextureLoader page) {
        this.page = page;
    }

    public void setListener(TabLoadListener listener) {
        super.setListener(listener);
    }

    public void setFilterLoadListener(FilterLoadListener filterLoadListener) {
        this.filterLoadListener = filterLoadListener;
    }

    public void setParams(int sourceId, int sourceType, String color, EditRendererBean bean) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.textureColor = color;
        this.editRendererBean = bean;
    }

    /** Loads the next page of the tab's resources. */
    public void refresh() {
        loadData();
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
